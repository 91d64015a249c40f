/*
 * Posts a UserEvent instance with no fields on the default EventBus.
 */
package cn.albevex.socialec.user.event;

import de.greenrobot.event.EventBus;

public class UserEvent {
    public static void post() {
        UserEvent event = new UserEvent();
        EventBus.getDefault().post(event);
    }
}
