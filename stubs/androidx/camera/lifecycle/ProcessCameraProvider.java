/*
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera, not served here). A camera is a
 * device that is not rebuilt: the provider is ready at once, binds previews to a camera for the
 * selected lens and unbinds them on unbindAll or when their owner is destroyed.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Ignores the context and returns an already-done future, unlike CameraX, which first initialises
 * itself from the context.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<Preview> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, Preview... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle");
        }
        Camera camera = () -> selector;
        // Previews get the camera at once and keep it until ON_DESTROY, unlike CameraX, which
        // streams to them only while the owner is started.
        for (Preview preview : useCases) {
            preview.attachCamera(camera);
            bound.add(preview);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (Preview preview : useCases) {
                    unbind(preview);
                }
            }
        });
        return camera;
    }

    public void unbindAll() {
        for (Preview preview : new ArrayList<>(bound)) {
            unbind(preview);
        }
    }

    private void unbind(Preview preview) {
        if (bound.remove(preview)) {
            preview.attachCamera(null);
        }
    }
}
