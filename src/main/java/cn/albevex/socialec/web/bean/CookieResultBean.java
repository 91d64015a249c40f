/*
 * Serializable result pairing a long timestamp with a list of CookieBean entries, accessed through
 * plain getters and setters.
 */
package cn.albevex.socialec.web.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：cookie返回类
 */

public class CookieResultBean implements Serializable {

    private long currentTime;
    private List<CookieBean> cookies;

    /**
     * Returns the stored list reference itself, which is null until setCookies is called.
     */
    public List<CookieBean> getCookies() {
        return cookies;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCookies(List<CookieBean> cookies) {
        this.cookies = cookies;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

}
