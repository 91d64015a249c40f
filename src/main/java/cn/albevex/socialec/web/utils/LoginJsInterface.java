/*
 * Records in loggedIn whether page JavaScript last reported a login success (true) or an undefined
 * code (false). The flag starts false.
 */
package cn.albevex.socialec.web.utils;

import android.webkit.JavascriptInterface;

public class LoginJsInterface {

    private boolean loggedIn;

    @JavascriptInterface
    public void onLoginForMmqCodeNotDefined() {
        this.loggedIn = false;
    }

    @JavascriptInterface
    public void onLoginForMmqCodeSuccess() {
        this.loggedIn = true;
    }
}
