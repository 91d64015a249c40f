/*
 * Posts a new, empty ReloadEvent on the default EventBus. IndexFragment posts one after a
 * refresh-triggered load.
 */
package cn.albevex.socialec.module.index.event;

import de.greenrobot.event.EventBus;

public class ReloadEvent {
    public static void post() {
        ReloadEvent reloadEvent = new ReloadEvent();
        EventBus.getDefault().post(reloadEvent);
    }
}
