/*
 * Debounces clicks with one static timestamp shared by every caller, so a click anywhere can block
 * another within 500 ms.
 */
package cn.albevex.jssdk.util;

import android.os.SystemClock;

public class UtilsViewEvent {
    private static long lastClickTime;

    /**
     * 500ms内的重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // A rejected click leaves lastClickTime as it was, so the window counts from the last
        // accepted click; elapsedRealtime does not jump with the wall clock.
        if (lastClickTime != 0 && time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
