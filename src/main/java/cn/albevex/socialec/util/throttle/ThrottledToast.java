/*
 * Tells a first press from a confirming second press by elapsed time. showToast asks
 * checkInterval, which calls onConfirmed when this call is within interval ms of the recorded one,
 * and otherwise records the current time and lets the toast show.
 */
package cn.albevex.socialec.util.throttle;

import android.content.Context;
import android.widget.Toast;

/**
 *
 * 节流Toast：间隔时间内再次触发时做相应回调处理，否则弹出Toast提示
 */

public abstract class ThrottledToast {
    protected long lastTime;
    protected Context context;

    public ThrottledToast(Context context) {
        this.context = context;
        lastTime = -1;
    }

    public void showToast(int interval, int msgID) {
        boolean confirmed = checkInterval(interval);
        if(!confirmed) {
            Toast.makeText(context, msgID, interval).show();
        }
    }

    protected abstract void onConfirmed();

    protected boolean checkInterval(int interval) {
        long now = System.currentTimeMillis();
        boolean confirmed = false;
        // lastTime starts and resets at -1, so a first call never confirms; e.g. with 2000, calls
        // at 0 and 1500 ms confirm, and one at 1800 ms toasts again.
        if ((now - lastTime) <= interval) {
            confirmed = true;
            onConfirmed();
            lastTime = -1;
        } else {
            lastTime = now;
        }
        return confirmed;
    }

}
