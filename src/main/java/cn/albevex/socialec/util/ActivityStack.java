/*
 * Keeps a static list of Activities, added via push and dropped via remove, so callers can check
 * whether a class is open or finish every other one.
 */
package cn.albevex.socialec.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();


    public static void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Matches by class name, so every instance of clazz survives. Finished activities stay in the
     * list until remove is called for them.
     */
    public static void finishOthers(Class clazz) {
        String className = clazz.getName();
        for (Activity activity : activities) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }

    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static boolean isOpen(Class clazz) {
        String className = clazz.getName();
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }

        return false;
    }

}
