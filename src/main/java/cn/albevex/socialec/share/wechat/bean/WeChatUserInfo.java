/*
 * Read-only holder for the two ids the user-info reply supplies. With no setters, only
 * deserialization or reflection fills them.
 */
package cn.albevex.socialec.share.wechat.bean;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 的返回
 */
public class WeChatUserInfo implements Serializable {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
