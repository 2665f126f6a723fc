/*
 * Writes a 3x2 PNG to theme1/star.png inside a temporary edit folder. It then checks that
 * ConfigUtil.loadDiyBitmap, given that folder, the theme name and the file name, decodes that
 * file.
 */
package com.zenbetix.libwallpaper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.zenbetix.libwallpaper.utils.ConfigUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A downloaded theme's picture is read from the theme's own folder under the edit folder. */
    @Test
    public void aDownloadedPictureLoadsFromItsThemesFolder() throws Exception {
        File theme = folder.newFolder("theme1");
        try (FileOutputStream out = new FileOutputStream(new File(theme, "star.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap star = ConfigUtil.loadDiyBitmap(RuntimeEnvironment.getApplication(), folder.getRoot().getPath(), "theme1", "star.png", true);

        // A width of 3 can only come from the file written above.
        assertEquals(3, star.getWidth());
    }
}
