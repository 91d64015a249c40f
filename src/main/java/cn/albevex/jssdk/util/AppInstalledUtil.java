/*
 * Serves page requests that arrive as JSON strings parsed into AppInstallBean: launching an
 * installed app by package name, reporting whether a package is installed, and reporting the
 * network type, plus device vibration. The two reporting methods answer asynchronously by posting
 * a javascript: URL that calls the page-supplied jsmethod, and they work with both the platform
 * WebView and the com.tencent.smtt.sdk WebView. Null data is ignored and exceptions in the JSON
 * handlers are caught, so a bad request simply produces no callback.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;

import cn.albevex.jssdk.bean.AppInstallBean;

import com.google.gson.Gson;

public class AppInstalledUtil {
    public static void networkStatus(final Context activity, String data, final View webView) {
        if (data != null) {
            try {
                AppInstallBean appInstallBean = new Gson().fromJson(data, AppInstallBean.class);

                if (appInstallBean != null && !StringUtil.isNull(appInstallBean.jsmethod)) {
                    String networkType = NetworkManage.getCurrentNetworkType(activity);
                    // Single quotes make the page receive a string, e.g. jsmethod onNet with
                    // network type T gives onNet('T').
                    final String js = appInstallBean.jsmethod + "('" + networkType + "')";
                    // loadUrl has to run on the view's UI thread, so the call is posted through
                    // the view instead of being made from the JavaScript bridge thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView instanceof WebView)
                                ((WebView) webView).loadUrl("javascript:" + js);
                            else if (webView instanceof com.tencent.smtt.sdk.WebView)
                                ((com.tencent.smtt.sdk.WebView) webView).loadUrl("javascript:" + js);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openAppByPackage(Context activity, String packageName) {
        try {
            // Needs both a non-empty package name and an installed package; launch errors are
            // swallowed, so the caller gets no signal of failure.
            if (!StringUtil.isNull(packageName) && ApplicationUtil.checkApkExist(activity, packageName)) {
                ApplicationUtil.LaunchForPackage(activity, packageName);
            }
        } catch (Exception e) {

        }
    }

    public static void openinstalledApp(Context activity, String data) {
        if (data != null) {
            try {
                AppInstallBean appInstallBean = new Gson().fromJson(data, AppInstallBean.class);
                if (appInstallBean != null && !StringUtil.isNull(appInstallBean.packages) && ApplicationUtil.checkApkExist(activity, appInstallBean.packages)) {
                    ApplicationUtil.LaunchForPackage(activity, appInstallBean.packages);
                }
            } catch (Exception e) {
            }
        }
    }
    public static void isInstalledApp(Context activity, String data, final View webView) {
        if (data != null) {
            try {
                AppInstallBean appInstallBean = new Gson().fromJson(data, AppInstallBean.class);
                // Unlike networkStatus, only null is checked here, so an empty packages or
                // jsmethod string still goes through.
                if (appInstallBean != null && appInstallBean.packages != null) {
                    boolean isIsntall = ApplicationUtil.checkApkExist(activity, appInstallBean.packages);
                    if (appInstallBean.jsmethod != null) {
                        // The result is passed as a number, e.g. jsmethod check with an installed
                        // package gives check(1), otherwise check(0).
                        final String js = appInstallBean.jsmethod + "(" + (isIsntall ? 1 : 0) + ")";
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (webView instanceof WebView) {
                                    ((WebView) webView).loadUrl("javascript:" + js);
                                } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
                                    ((com.tencent.smtt.sdk.WebView) webView).loadUrl("javascript:" + js);
                                }

                            }
                        });
                    }

                }
            } catch (Exception e) {
            }

        }
    }
    public static void vibrate(Context activity) {
        // Durations in milliseconds that alternate wait and vibrate, starting with a wait, about
        // one second in all.
        long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, -1);           //按上面的ms震动一遍，不重复
    }
}
