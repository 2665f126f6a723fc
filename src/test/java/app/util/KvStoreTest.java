/*
 * Checks that KvStore.getInstance chooses a store by type and that int ids are stored under string
 * keys. MMKV must be initialised before any store is fetched, which setUp does before each test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
    }

    @Test
    public void typesPickTheirStoresAndIntKeysNameTheStringKey() {
        KvStore widgets = KvStore.getInstance(3);
        widgets.putStringById(11, "bean");
        widgets.putBoolean("flag", true);

        // The value written with putStringById(11) is read back with getString("11"), so an int id
        // becomes its decimal string key.
        assertEquals("bean", widgets.getString("11"));
        // Checks only that both lookups agree for id 0, whatever value is stored.
        assertTrue(widgets.getBooleanById(0) == widgets.getBoolean("0"));
        assertTrue(widgets.getBoolean("flag"));
        // Type 1 is a separate store, so the value written through type 3 is not found there.
        assertNull(KvStore.getInstance(1).getStringById(11));
        assertFalse(KvStore.getDefault().getBoolean("flag"));
        // Types other than 1, 2 and 3 share the config store.
        assertTrue(KvStore.getInstance(7) == KvStore.getDefault());
    }
}
