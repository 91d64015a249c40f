/*
 * Handles WeChat's callbacks in an activity that lives for one response only: onCreate and
 * onNewIntent pass the incoming intent to the SDK, which calls back onReq or onResp, and onResp
 * routes the result and then closes the screen.
 */
package cn.albevex.socialec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.socialec.R;
import cn.albevex.socialec.share.event.ShareStatusEvent;
import cn.albevex.socialec.share.wechat.WeChatShareHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录和分享的结果页: 登录授权码交给WeChatShareHelper, 分享结果发出ShareStatusEvent
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built from the app id string resource on each creation, so
        // handleIntent can dispatch the response to this activity.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest response when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // A denied or cancelled login reaches only finish(), so no code is handed on.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                new WeChatShareHelper(this).handleAuthCode(((SendAuth.Resp) resp).code);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Every share outcome, success or not, is posted with its raw errCode and the scene
            // held statically on WeChatShareHelper.
            ShareStatusEvent.postStatus(resp.errCode, WeChatShareHelper.sceneType);
        }
        // Every response closes this screen, including types neither branch matches.
        finish();
    }
}
