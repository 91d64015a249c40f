/*
 * Delegates to NotificationManagerCompat, so the answer follows the system's notification switch
 * for this app.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class PermissionUtil {
    /**
     * 通知权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
