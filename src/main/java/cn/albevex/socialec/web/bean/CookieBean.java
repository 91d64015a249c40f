/*
 * Read-only holder for one cookie's name, value, domain and expiry. Without setters, only
 * deserialization or reflection fills it, and the expiry stays text.
 */
package cn.albevex.socialec.web.bean;

import java.io.Serializable;

/**
 * passport同步的cookie
 */
public class CookieBean implements Serializable {
    private String name;
    private String value;
    private String domain;
    //过期时间(秒)
    private String expire;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDomain() {
        return domain;
    }

    public String getExpire() {
        return expire;
    }
}
