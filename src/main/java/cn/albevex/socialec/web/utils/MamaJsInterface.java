/*
 * Extends the JS SDK bridge AppJsInterface for this app. The constructor passes the weixin_id
 * string resource to WxMiniUtil.setAppId. handlerResult lets the superclass process every call,
 * then adds two methods: "switchAccount" logs in with the current account using data, and
 * "updateCartNum" posts a cart-count MainEventBean. initFetchDeviceID fills uid, deviceId and
 * channel from app sources.
 */
package cn.albevex.socialec.web.utils;

import android.content.Context;
import android.os.Handler;

import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.util.WxMiniUtil;
import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.http.passport.login.PassportLogin;
import cn.albevex.socialec.module.main.even.MainEventBean;
import cn.albevex.socialec.user.UserSession;
import util.DeviceInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

/**
 * 描    述：网页调用的js接口
 */
public class MamaJsInterface extends AppJsInterface {
    public MamaJsInterface(Context context, Handler handler) {
        super(context, handler);
        WxMiniUtil.setAppId(context.getString(R.string.weixin_id));
    }

    @Override
    protected void handlerResult(String version, String method, String data, String call_back) throws JSONException {
        // The superclass runs first for every method, including the two handled below.
        super.handlerResult(version, method, data, call_back);
        // A switch on a String throws NullPointerException if method is null.
        switch (method) {
            case "switchAccount":
                new PassportLogin().loginWithCurrentAccount(mContext, data);
                break;
            case "updateCartNum":
                EventBus.getDefault().post(new MainEventBean(MainEventBean.UPDATE_CART_NUM));
                break;
        }
    }

    @Override
    protected void initFetchDeviceID() {
        super.initFetchDeviceID();
        // These assignments come after super, so they replace whatever the superclass set.
        uid = UserSession.getInstance(mContext).getUid();
        deviceId = DeviceInfo.getInstance(mContext).getDeviceId();
        channel = MyApplication.platform_id;
    }
}
