/*
 * Checks the threshold of CacheUtils.clearCacheIfOver. 524288000 bytes is 500 * 1024 * 1024: a
 * cache one byte short keeps its files, and a cache at exactly that size loses all of them.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {
    private static File sparseFile(File dir, String name, long length) throws Exception {
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength sets the size without writing any bytes, so a file of nearly 500MB is
            // cheap to create where the file system allows sparse files.
            raf.setLength(length);
        }
        return file;
    }

    @Test
    public void clearsTheCacheOnlyAtFiveHundredMegabytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File under = sparseFile(context.getCacheDir(), "under", 524288000L - 1);
        CacheUtils.clearCacheIfOver(context);
        assertTrue(under.exists());

        // One more byte brings the cache to exactly 524288000 bytes.
        File more = sparseFile(context.getCacheDir(), "more", 1);
        CacheUtils.clearCacheIfOver(context);
        assertFalse(under.exists());
        assertFalse(more.exists());
    }
}
