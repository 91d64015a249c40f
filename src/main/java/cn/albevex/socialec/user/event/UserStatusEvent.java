/*
 * Posts an event carrying a user id and an int status on the default EventBus. Both public fields
 * are filled in before the event is posted.
 */
package cn.albevex.socialec.user.event;

import de.greenrobot.event.EventBus;

public class UserStatusEvent {
    /**
     * 状态
     */
    public int status;

    /**
     * 用户id
     */
    public String uid;

    public static void post(String uid, int status) {
        UserStatusEvent event = new UserStatusEvent();
        event.uid = uid;
        event.status = status;
        EventBus.getDefault().post(event);
    }
}
