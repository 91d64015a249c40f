/*
 * Default callback set for the web SDK. Every navigation, Ali page, share, new-web, login, image
 * and refresh hook is an empty method for subclasses to override. The four app and device hooks
 * instead delegate straight to AppInstalledUtil, so a subclass that overrides nothing still gets
 * app launching, install checks, network status replies and vibration.
 */
package cn.albevex.jssdk.listener;

import android.content.Context;
import android.view.View;

import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.util.AppInstalledUtil;

import java.util.List;

public class BaseListener {
    public void onGoBackCallBack(GoBackCallBackBean bean) {
    }

    public void onWebGoBackClick() {
    }

    public void onWebFinishClick() {
    }

    public void navRightButtonInfo(ButtonInfor buttonInfor) {
    }

    public void navRightButtonInfo1(ButtonInfor buttonInfor) {
    }

    public void navBottomButtonInfo(ButtonInfor buttonInfor) {
    }

    public void openAliDetailPage(AliBCBean aliBCBean) {
    }

    public void openAliOrderPage(AliBCBean aliBCBean) {
    }

    public void openAliShopPage(AliBCBean aliBCBean) {
    }

    public void openAliCartPage() {
    }

    public void openAliUrlPage(AliBCBean aliBCBean) {
    }

    public void openSharePlatform(Ext url) {
    }

    public void openNewWeb(OpenNewWebInforModel url) {
    }

    public void openMamaLogin(WebLoginMethodBean url) {
    }

    public void onImageClick(List<String> urls, int position) {
    }

    public void isOpenDragRefresh(IsRefresWebBean isRefresWebBean) {
    }

    /**
     * data is a JSON string; the app is launched only when its packages field names an installed
     * package, and failures are swallowed.
     */
    public void openinstalledApp(Context activity, String data) {
        AppInstalledUtil.openinstalledApp(activity, data);
    }

    /**
     * The answer goes back through webView, not a return value: the page's jsmethod is called with
     * 1 or 0.
     */
    public void isInstalledApp(Context activity, String data, View webView) {
        AppInstalledUtil.isInstalledApp(activity, data, webView);
    }

    /**
     * Replies by calling the page's jsmethod with the current network type as a quoted string.
     */
    public void networkStatus(final Context activity, String data, final View webView) {
        AppInstalledUtil.networkStatus(activity, data, webView);
    }

    public void vibrate(Context activity) {
        AppInstalledUtil.vibrate(activity);
    }
}
