/*
 * A process-wide singleton on ThrottledToast for a press-twice-to-exit pattern. A second showToast
 * within the interval calls onConfirmed. That runs the stored callback if one is set; otherwise it
 * finishes the kept context if it is an Activity and ends the process.
 */
package cn.albevex.socialec.util.throttle;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class AppExitGuard extends ThrottledToast {
    private static AppExitGuard instance;
    private ExitCallback callback;

    public interface ExitCallback {
        public void onConfirmed();
    }

    private AppExitGuard(Context context) {
        super(context);
    }

    /**
     * The first caller's context is the one kept; later calls ignore their argument.
     */
    public static synchronized AppExitGuard getInstance(Context context) {
        if (instance == null) {
            instance = new AppExitGuard(context);
        }
        return instance;
    }

    private static void resetInstance() {
        instance = null;
    }

    // 没有回调时结束当前页面并退出进程
    @Override
    protected void onConfirmed() {
        if (instance.callback != null) {
            instance.callback.onConfirmed();
        } else {
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                act.finish();
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
            resetInstance();
        }
    }

}
