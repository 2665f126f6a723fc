package com.jaltevo.fireworkslivewallpaper;

import android.app.Application;

import com.component.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireworksRendererTest {
    @Test
    public void uploadsTheTexturesOfBothModesWhenTheSurfaceChanges() {
        // The renderer reads its images through the application, as in the app.
        Application before = BaseApplication.application;
        BaseApplication.application = RuntimeEnvironment.getApplication();
        try {
            // Each image must decode to a bitmap, or the upload fails.
            for (int mode : new int[] {2, 0}) {
                FireworksRenderer.layoutMode = mode;
                new FireworksRenderer().onSurfaceChanged(null, 320, 480);
            }
        } finally {
            BaseApplication.application = before;
        }
    }
}
