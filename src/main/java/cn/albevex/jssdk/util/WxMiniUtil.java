/*
 * Launches a WeChat mini program through the WeChat Open SDK using a statically stored app id, and
 * passes launch results on to SyncStateUtil. setAppId must be called before OpenWxMini, or the
 * launch silently does nothing.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.jssdk.bean.WxMiniBean;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniUtil {
    private static String appId;
    private static WxMiniBean wxMiniBean;

    public static void OpenWxMini(Context context,WxMiniBean bean) {
        if (context == null) {
            return;
        }
        // An unset or empty app id makes the call return without sending anything, as does a null
        // context or bean.
        if (TextUtils.isEmpty(getAppId())) {
            return;
        }
        if (bean == null) {
            return;
        }
        wxMiniBean = bean;
        IWXAPI api = WXAPIFactory.createWXAPI(context, getAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bean.getMiniId();
        req.path = bean.getMiniPath();
        // Zero is the SDK's release program type.
        req.miniprogramType = 0;
        api.sendReq(req);
    }
    private static String getAppId() {
        return appId;
    }
    public static void setAppId(String id) {
        appId = id;
    }

    public static void onWxMiniResult(int statusCode,String point,View view) {
        SyncStateUtil.callData(view,statusCode,point);
    }
}
