/*
 * Checks that after hookActivityManager, the binder cached in ActivityManager's
 * IActivityManagerSingleton is a dynamic proxy; the test reads it by reflection.
 */
package app.util;

import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerHookTest {
    @Test
    public void theHookWrapsThePlatformActivityManager() throws Exception {
        ActivityManagerHook.getInstance().hookActivityManager();
        Field singleton = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
        singleton.setAccessible(true);
        Object holder = singleton.get(null);
        // mInstance is read from the holder's superclass, because the static field holds a
        // subclass of the class that declares it.
        Field instance = holder.getClass().getSuperclass().getDeclaredField("mInstance");
        instance.setAccessible(true);
        Object am = instance.get(holder);
        // Proves only that the instance is some Proxy, not which handler it uses.
        assertTrue(am != null && Proxy.isProxyClass(am.getClass()));
    }
}
