/*
 * Serializable wrapper around one list of CookieBean values in cookie_list; the list is stored and
 * returned as given.
 */
package cn.albevex.socialec.http.passport;

import cn.albevex.socialec.web.bean.CookieBean;

import java.io.Serializable;
import java.util.List;

public class CookiesResult implements Serializable {
    private List<CookieBean> cookie_list;

    public List<CookieBean> getCookie_list() {
        return cookie_list;
    }

    public void setCookie_list(List<CookieBean> cookie_list) {
        this.cookie_list = cookie_list;
    }
}
