/*
 * Caches the default display size in one shared static Point. initScreenSize must run with a
 * Context before the getters return anything but 0.
 */
package cn.albevex.adsdk.core;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;


public class ScreenUtils {

    public static final Point screenSize = new Point();

    public static int getScreenWidth() {
        return screenSize.x;
    }

    public static int getScreenHeight() {
        return screenSize.y;
    }

    public static void initScreenSize(Context context) {
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Any failure, such as a null context, is printed and leaves the previous size in
            // place.
            manager.getDefaultDisplay().getSize(screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
