package cn.albevex.socialec.http.passport;

import java.io.Serializable;

/**
 * The passport's checkLoginStatus answer: the token of a login that is still valid.
 */
public class CheckLoginStatusBean implements Serializable {
    private String app_auth_token;

    /**
     * There is no setter: the value only comes from parsing the answer.
     */
    public String getApp_auth_token() {
        return app_auth_token;
    }
}
