/*
 * Checks WallpaperCatalog's singleton in two ways: the order of type ids in its list, and what
 * launchWallpaper(context, type) starts for types 1 to 11. Several types share one preview
 * activity and differ only by a static mode field on a renderer class. These fields are
 * TripleRenderer.mode, StarFieldRenderer.colorIndex and FireworksRenderer.layoutMode. The test
 * presets all three before each launch and reads the one named in the row afterwards. Since the
 * fields are static and outlive the test, they are set back to 0 at the end.
 */
package com.jaltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaltevo.bigbanghd.StarFieldRenderer;
import com.jaltevo.fireworkslivewallpaper.FireworksRenderer;
import com.jaltevo.tripleafree.TripleRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCatalogTest {
    @Test
    public void listsElevenTypes() {
        List<Integer> types = new ArrayList<>();
        for (WallpaperItem item : WallpaperCatalog.getInstance().getWallpapers()) {
            types.add(item.type);
        }
        // The list is in display order, not id order: type 5 comes first, and each id from 1 to 11
        // appears once.
        assertEquals(List.of(5, 7, 2, 11, 1, 4, 3, 6, 8, 9, 10), types);
    }

    @Test
    public void launchOpensThePreviewOfEachTypeWithItsMode() {
        // Each supplier reads its static field when called, that is after launchWallpaper has run,
        // not when the lambda is made.
        IntSupplier triple = () -> TripleRenderer.mode;
        IntSupplier color = () -> StarFieldRenderer.colorIndex;
        IntSupplier layout = () -> FireworksRenderer.layoutMode;
        // Per type 1..11: the preview, and where it keeps its mode with the mode (none: null).
        Object[][] expected = {
                {com.jaltevo.particleartfree.MainActivity.class, null, 0},
                {com.jaltevo.tripleafree.MainActivity.class, triple, 0},
                {com.jaltevo.tripleafree.MainActivity.class, triple, 1},
                {com.jaltevo.tripleafree.MainActivity.class, triple, 2},
                {com.jaltevo.bigbanghd.MainActivity.class, color, 0},
                {com.jaltevo.bigbanghd.MainActivity.class, color, 2},
                {com.jaltevo.fluidartfree.MainActivity.class, null, 0},
                {com.jaltevo.geoart.MainActivity.class, null, 0},
                {com.jaltevo.neoart.MainActivity.class, null, 0},
                {com.jaltevo.fireworkslivewallpaper.MainActivity.class, layout, 2},
                {com.jaltevo.fireworkslivewallpaper.MainActivity.class, layout, 0},
        };
        // The home screen's 3D tab launches from its activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadowHost = shadowOf(host);
        for (int type = 1; type <= 11; type++) {
            // -1 matches no expected mode (all are 0, 1 or 2), so a type that fails to set its
            // mode cannot pass by a leftover value.
            TripleRenderer.mode = StarFieldRenderer.colorIndex = FireworksRenderer.layoutMode = -1;
            WallpaperCatalog.getInstance().launchWallpaper(host, type);
            Intent started = shadowHost.getNextStartedActivity();
            // Types count from 1 and rows from 0; for example type 6 reads expected[5], the
            // bigbanghd preview with colour index 2.
            Object[] row = expected[type - 1];
            // The started intent's component holds a class name, so the expected Class is compared
            // by its name.
            assertEquals("type " + type, ((Class<?>) row[0]).getName(), started.getComponent().getClassName());
            // Rows with null have no mode field to check, and their third entry is unused.
            if (row[1] != null) {
                assertEquals("mode of type " + type, row[2], ((IntSupplier) row[1]).getAsInt());
            }
        }
        // An unknown type or no context opens nothing.
        WallpaperCatalog.getInstance().launchWallpaper(host, 12);
        // A null context must also start nothing and must not throw.
        WallpaperCatalog.getInstance().launchWallpaper(null, 1);
        // One null check covers both calls, because neither may have queued an intent.
        assertNull(shadowHost.getNextStartedActivity());
        TripleRenderer.mode = StarFieldRenderer.colorIndex = FireworksRenderer.layoutMode = 0;
    }
}
