/*
 * Checks when LoadingDialog shows and when its close button appears. One test swaps the RxJava
 * schedulers for a test clock, and tearDown's RxJavaPlugins.reset restores the real ones after
 * every test, so the swap does not leak into other tests.
 */
package com.component.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenbetix.theme.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void showsItsMessageForALiveActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The show methods return the dialog, so the test can check it straight away.
        LoadingDialog dialog = LoadingDialog.create(activity).showWithMessage("wait", false);

        assertTrue(dialog.isShowing());
        TextView prompt = dialog.findViewById(R.id.tv_prompt);
        assertEquals("wait", prompt.getText().toString());
        // A non-empty message leaves the prompt visible.
        assertEquals(View.VISIBLE, prompt.getVisibility());
    }

    @Test
    public void showsNotForAFinishingActivityOrAnotherContext() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // finish marks the activity as finishing while it still exists, which is the case
        // showDefault is checked against.
        controller.get().finish();
        assertFalse(LoadingDialog.create(controller.get()).showDefault().isShowing());
        // create still returns a dialog for an application context, but it is not showing.
        assertFalse(LoadingDialog.create(RuntimeEnvironment.getApplication()).showDefault().isShowing());
    }

    @Test
    public void closeButtonAppearsAfterTheTimeout() {
        TestScheduler scheduler = new TestScheduler();
        // The computation hook returns the test scheduler, so the timer fires only when
        // advanceTimeBy moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // The timer is subscribed on the I/O scheduler: subscribe at once, so the timer is on the
        // test scheduler before the clock moves.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = LoadingDialog.create(activity).showWithTimeout("", true, true);
        View close = dialog.findViewById(R.id.ivClose);
        assertEquals(View.GONE, close.getVisibility());

        // Ten seconds of virtual time fire the timer; idle then runs whatever that queued on the
        // main looper, where the visibility change lands.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, close.getVisibility());
        // Clicking the now visible close button dismisses the dialog.
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
