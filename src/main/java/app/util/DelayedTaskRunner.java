package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on the main thread (now or later) or on a background thread.
 */
public class DelayedTaskRunner {
    /**
     * Delay of the start-up tasks that runDelayed posts, so they run after the first screen.
     */
    private static final long START_DELAY_MS = 1000L;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runDelayed(Runnable task) {
        mainHandler.postDelayed(task, START_DELAY_MS);
    }

    /**
     * Runs the task at once when called on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        mainHandler.postDelayed(task, delayMs);
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Runs the source on an I/O thread and onComplete on the main thread once the source completes.
     */
    public static <T> Disposable runAsync(ObservableOnSubscribe<T> source, Runnable onComplete) {
        return Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> { }, Throwable::printStackTrace, onComplete::run);
    }
}
