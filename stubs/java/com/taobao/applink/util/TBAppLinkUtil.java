// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central): gives the running Application.
package com.taobao.applink.util;

import android.app.Application;

public class TBAppLinkUtil {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
