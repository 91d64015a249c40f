/*
 * Adjusts the status-bar color and icon contrast of an Activity's window across API levels and
 * vendor ROMs. setLightMode first runs setTranslucentStatus, then gets dark icons through the
 * Android M system flag or the MIUI or Flyme reflection hooks, and falls back to a gray bar color.
 * setLightModeByRom chooses among these by the ViewType constants. The vendor hooks use reflection
 * and catch any failure, printing the stack trace and leaving the window as it was.
 */
package cn.albevex.socialec.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IntDef;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import permission.OSUtils;

public class StatusBarUtil {

    /**
     * 设置透明状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity) {
        // On Lollipop and later the translucent flag is cleared and system-bar backgrounds are
        // enabled, which setStatusBarColor needs in order to take effect. The bar is then painted
        // white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status-bar color API, so the bar is only made translucent. Versions
            // older than KitKat are left untouched.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param activity
     * @param colorId
     */
    public static void setStatusBarColor2(Activity activity, int colorId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // colorId goes straight into setStatusBarColor, so it must be an ARGB color value, not
            // a resource id.
            window.setStatusBarColor(colorId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the bar is made translucent first, and a StatusBarTint is then given the
            // color.
            setTranslucentStatus(activity);
            StatusBarTint tintManager = new StatusBarTint(activity);
            tintManager.setTintVisible(true);
            tintManager.setTintColor(colorId);
        }
    }

    /**
     * 设置状态栏字体图标颜色
     */
    public static void setLightMode(Activity activity, boolean isLightMode) {
        // Runs even when isLightMode is false, so on Lollipop and later the bar always turns white
        // here.
        setTranslucentStatus(activity);
        OSUtils.ROM rom = OSUtils.getRomType();
        if (isLightMode) {
            // Android M and later takes precedence over the ROM check; the MIUI and Flyme hooks
            // are used only below M.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightModeByRom(activity, ViewType.ANDROID_M);
            } else if (rom == OSUtils.ROM.MIUI) {
                setLightModeByRom(activity, ViewType.MIUI);
            } else if (rom == OSUtils.ROM.Flyme) {
                setLightModeByRom(activity, ViewType.FLYME);
            } else {
                // Other ROMs below M get an opaque gray bar (0xffcccccc) instead of dark icons.
                setStatusBarColor2(activity, 0xffcccccc);
            }
        }
    }

    public static void setAndroidMLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = activity.getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so any other system UI flags on
            // the decor view are cleared.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 根据手机的类型设置手机的状态栏显示为黑色
     *
     * @param viewType
     */
    public static void setLightModeByRom(Activity activity, @ViewType int viewType) {
        // Values other than the three ViewType constants do nothing.
        switch (viewType) {
            case ViewType.FLYME:
                setMeizuLightMode(activity, true);
                break;
            case ViewType.MIUI:
                setMiuiLightMode(activity, true);
                break;
            case ViewType.ANDROID_M:
                setAndroidMLightMode(activity);
                break;
        }
    }

    public static void setMeizuLightMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up by reflection. When a window's LayoutParams lacks them,
            // this throws and the exception is caught below, leaving the window unchanged.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // Sets or clears that one bit: with value 0b0100 and bit 0b0001, dark gives
                // 0b0101; otherwise the result stays 0b0100.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited params must be reapplied through setAttributes for the window to pick
            // them up.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMiuiLightMode(Activity activity, boolean lightTextMode) {
        try {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the argument passed to getInt is ignored.
            int tranceFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags",int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag as both sets it, and
            // passing 0 with the flag as the mask clears it.
            if (lightTextMode) {
                extraFlagField.invoke(activity.getWindow(), tranceFlag, tranceFlag);
            } else {
                extraFlagField.invoke(activity.getWindow(), 0, tranceFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-only IntDef that limits setLightModeByRom's argument to these constants, which serve
     * only as keys for its switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ViewType.FLYME, ViewType.MIUI, ViewType.ANDROID_M})
    @interface ViewType {
        int MIUI = 0;
        int FLYME = 1;
        int ANDROID_M = 3;
    }

}
