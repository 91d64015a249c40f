/*
 * Finds a process name for a pid by scanning ActivityManager's list of running app processes,
 * which can be null or can leave processes out. When the scan misses, it falls back to
 * Application.getProcessName, but only for the calling process's own pid and only on Android P and
 * up.
 */
package cn.albevex.socialec.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessUtil {

    /** The name of the process with this pid, or null when it is not found. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // The fallback only knows this process, so any other pid missing from the list yields
        // null.
        if (pid == Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }
}
