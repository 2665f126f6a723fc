/*
 * Keeps a static list of activities that callers add and remove by hand. It can finish them all or
 * look one up by class.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 说明：Activity堆栈
 */
public class ActivityStack {

    /**
     * Holds strong references until removeActivity or finishAll drops them. Duplicates are
     * allowed, and remove drops only the first match.
     */
    private static final ArrayList<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    static public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    static public void finishAll() {
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                // Removing through the iterator keeps the loop valid. Null entries are skipped and
                // stay in the list.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * Compares simple names only, so classes with the same simple name in different packages
     * match, and the earliest pushed match wins.
     */
    static public Activity findActivity(Class<?> cls) {
        for (Activity aty : activities) {
            if (cls.getSimpleName().equals(aty.getClass().getSimpleName())) {
                return aty;
            }
        }
        return null;
    }

    static public boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(cls.getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    static public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
