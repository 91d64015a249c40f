/*
 * Posts a share result on the default EventBus, tagged with whatever method name was set in the
 * static field beforehand.
 */
package cn.albevex.socialec.share.event;

import cn.albevex.socialec.share.bean.ShareStatusBean;

import de.greenrobot.event.EventBus;

public class ShareStatusEvent {

    /**
     * Shared by all events; postStatus copies the value it holds at call time.
     */
    public static String methodName;

    public ShareStatusBean statusBean;

    public static void postStatus(int status, int type) {
        ShareStatusEvent shareStatusEvent = new ShareStatusEvent();
        shareStatusEvent.statusBean = new ShareStatusBean();
        shareStatusEvent.statusBean.setStatus(status);
        shareStatusEvent.statusBean.setType(type);
        shareStatusEvent.statusBean.setMethodName(methodName);
        EventBus.getDefault().post(shareStatusEvent);
    }
}
