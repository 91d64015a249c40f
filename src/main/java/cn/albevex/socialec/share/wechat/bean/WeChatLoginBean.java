/*
 * Read-only holder for the token reply. It has no setters or constructor arguments, so only
 * deserialization or reflection can fill its fields. expires_in is kept as text, not as a number.
 */
package cn.albevex.socialec.share.wechat.bean;

import java.io.Serializable;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WeChatLoginBean implements Serializable {
    private String access_token;
    private String expires_in;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
