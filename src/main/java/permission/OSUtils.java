package permission;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs; the status bar and the permission settings page differ on
 * MIUI and Flyme.
 */
public class OSUtils {

    public enum ROM {
        MIUI, Flyme, Other
    }

    public static ROM getRomType() {
        // A set MIUI version property marks MIUI. A failed lookup returns null and counts as not
        // MIUI.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return ROM.MIUI;
        }
        String display = Build.DISPLAY;
        if (display != null && display.toLowerCase().contains("flyme")) {
            return ROM.Flyme;
        }
        return ROM.Other;
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection. Any
            // failure gives null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
