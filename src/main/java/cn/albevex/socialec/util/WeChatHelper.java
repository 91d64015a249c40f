/*
 * Holds the WeChat SDK API object for the app, plus static fields for share and login data.
 * getInstance creates one helper on its first call. That helper reads the app id and secret from
 * string resources, creates the IWXAPI and registers the app id with it. checkWeixinInstalled uses
 * that API to test whether WeChat is present.
 */
package cn.albevex.socialec.util;

import android.content.Context;

import cn.albevex.socialec.R;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatHelper {
    private static WeChatHelper instance;
    private Context context;

    public IWXAPI wxApi;

    public static String appId;
    public static String appSecret;

    public static String shareTitle = "";
    public static String shareContent = "";
    public static String shareUrl = "";
    public static String shareImageUrl = "";
    public static String openId = "";
    public static String nickname = "";
    public static String avatarUrl = "";
    public static int loginType = 0;
    public static String accessToken = "";
    public static String refreshToken = "";
    public static String unionId = "";
    public static String expiresIn = "";
    public static String sessionKey = "";

    public static WeChatHelper getInstance(Context ctx) {
        if (instance == null) {
            // The first context passed is kept for the life of the singleton; later contexts are
            // ignored.
            instance = new WeChatHelper(ctx);
        }

        return instance;
    }

    public WeChatHelper(Context ctx) {
        init(ctx);
    }

    private void init(Context ctx) {
        this.context = ctx;

        // These are static fields, so creating another helper through the public constructor
        // overwrites them.
        appId = ctx.getResources().getString(R.string.weixin_id);
        appSecret = ctx.getResources().getString(R.string.weixin_secret);

        wxApi = WXAPIFactory.createWXAPI(this.context, appId);
        wxApi.registerApp(appId);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public boolean checkWeixinInstalled(boolean showToast) {
        boolean result = true;
        if (!wxApi.isWXAppInstalled()) {
            if (showToast) {
                // The toast uses the context kept when the helper was created.
                ToastUtils.showContextToast(context, "请先安装微信哦！");
            }
            result = false;
        }
        return result;
    }
}
