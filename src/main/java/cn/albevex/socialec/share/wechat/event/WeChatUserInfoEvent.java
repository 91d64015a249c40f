/*
 * Wraps a WeChatUserInfo and an int type in one event object and posts it on the default
 * greenrobot EventBus, where its subscribers receive it.
 */
package cn.albevex.socialec.share.wechat.event;

import cn.albevex.socialec.share.wechat.bean.WeChatUserInfo;

import de.greenrobot.event.EventBus;

public class WeChatUserInfoEvent {

    public WeChatUserInfo userInfo;

    public int type;

    public static void post(WeChatUserInfo weChatUserInfo, int type) {
        WeChatUserInfoEvent event = new WeChatUserInfoEvent();
        event.type = type;
        event.userInfo = weChatUserInfo;
        EventBus.getDefault().post(event);
    }
}
