/*
 * Turns a WeChat Pay response into an app-wide broadcast and then closes itself. It reuses the API
 * object held by WeChatHelper rather than building its own, and both onCreate and onNewIntent feed
 * their intent to that object.
 */
package cn.albevex.socialec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.albevex.socialec.util.WeChatHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页: 把结果以广播 cn.albevex.socialec.wxpay 发出(success/fail = wechatPay)
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatHelper.getInstance(this).getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent consistent with the response being handled
        // when the activity is brought back.
        setIntent(intent);
        WeChatHelper.getInstance(this).getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other command types send no broadcast but still close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("cn.albevex.socialec.wxpay");
            // Receivers tell the outcome by which extra key is present; the value is "wechatPay"
            // in both cases.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("success", "wechatPay");
            } else {
                intent.putExtra("fail", "wechatPay");
            }
            sendBroadcast(intent);
        }
        finish();
    }
}
