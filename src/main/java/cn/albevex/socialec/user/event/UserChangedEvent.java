/*
 * Posts an event with no fields on the default EventBus; UserSession posts it after saving a user
 * and after logging out.
 */
package cn.albevex.socialec.user.event;

import de.greenrobot.event.EventBus;

public class UserChangedEvent {
    public static void post() {
        UserChangedEvent event = new UserChangedEvent();
        EventBus.getDefault().post(event);
    }
}
