/*
 * Swaps the process-wide IActivityManager instance held by ActivityManager for a dynamic proxy,
 * using reflection on private framework fields. hookActivityManager reads the static singleton,
 * takes its mInstance, wraps it in a HookHandler and writes the proxy back into the same field.
 * From then on, every call through the singleton reaches HookHandler.invoke, which forwards it to
 * the saved original. A reflection failure is logged and leaves the original in place.
 */
package app.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 描述：代理 IActivityManager，吞掉 reportSizeConfigurations 调用时的异常
 */
public class ActivityManagerHook {

    private static class SingletonHolder {
        private static final ActivityManagerHook INSTANCE = new ActivityManagerHook();
    }

    private ActivityManagerHook() {
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * only once, and JVM class initialization handles concurrent first calls.
     */
    public static ActivityManagerHook getInstance() {
        return ActivityManagerHook.SingletonHolder.INSTANCE;
    }

    public void hookActivityManager() {
        try {
            Field iActivityManagerSingletonField = android.app.ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            iActivityManagerSingletonField.setAccessible(true);
            Object iActivityManagerSingletonObject = iActivityManagerSingletonField.get(null);

            // getDeclaredField looks only at the exact class it is called on, so mInstance must be
            // declared on the direct superclass of the singleton's runtime class.
            Field mInstanceField = iActivityManagerSingletonObject.getClass().getSuperclass().getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            Object iActivityManagerObject = mInstanceField.get(iActivityManagerSingletonObject);

            Class iActivityManagerClass = Class.forName("android.app.IActivityManager");
            Class<?>[] cArg = new Class<?>[]{iActivityManagerClass};
            Object proxyInstance = Proxy.newProxyInstance(iActivityManagerClass.getClassLoader(),
                    cArg, new HookHandler(iActivityManagerObject));
            // Each call wraps whatever mInstance currently holds, so calling this a second time
            // would wrap the proxy in another proxy.
            mInstanceField.set(iActivityManagerSingletonObject, proxyInstance);
        } catch (Exception e) {
            Log.d("HookActivityManager", e + "");
        }
    }

    private class HookHandler implements InvocationHandler {
        private Object target;

        public HookHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            // Matching is by name only, so every overload called reportSizeConfigurations takes
            // this path.
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    Log.w("HookActivityManager", "reportSizeConfigurations invoke execute ");
                    return method.invoke(target, args);
                } catch (Exception e) {
                    Log.w("HookActivityManager", "reportSizeConfigurations exception: " + e.getMessage());
                }
                return null;
            }
            return method.invoke(target, args);
        }
    }
}
