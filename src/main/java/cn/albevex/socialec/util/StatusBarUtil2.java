/*
 * init is called once per activity and changes only the window's flags and system-UI bits.
 * getStatusBarHeight gives the padding those screens need, and returns 0 exactly where init does
 * nothing, below Lollipop.
 */
package cn.albevex.socialec.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import permission.OSUtils;

/**
 * The app's status bar: see-through, with the screens drawn under it (their title bars add
 * getStatusBarHeight) and dark icons.
 */
public class StatusBarUtil2 {

    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lays the content under the status bar, and LAYOUT_STABLE keeps the
        // insets steady as bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag turns the icons dark, and it exists only from M.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before M that flag is missing, so dark icons are requested from StatusBarUtil's MIUI
            // or Flyme routine, depending on the ROM that OSUtils reports. Other ROMs keep light
            // icons.
            OSUtils.ROM rom = OSUtils.getRomType();
            if (rom == OSUtils.ROM.MIUI) {
                StatusBarUtil.setMiuiLightMode(activity, true);
            } else if (rom == OSUtils.ROM.Flyme) {
                StatusBarUtil.setMeizuLightMode(activity, true);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's own status_bar_height dimension; an id of 0 means it was not found,
        // and then 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
