/*
 * Posts a new, empty RefreshEvent on the default EventBus. IndexFragment reloads its index data
 * when it receives one.
 */
package cn.albevex.socialec.module.index.event;

import de.greenrobot.event.EventBus;

public class RefreshEvent {

    public static void post(boolean isLoadMore) {
        RefreshEvent refreshEvent = new RefreshEvent();
        EventBus.getDefault().post(refreshEvent);
    }
}
