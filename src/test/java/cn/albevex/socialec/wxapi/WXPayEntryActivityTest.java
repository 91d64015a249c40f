/*
 * Builds the intent WeChat would send by passing a PayResp through the SDK's MMessageActV2.send,
 * then starts WXPayEntryActivity with it. A receiver registered for the cn.albevex.socialec.wxpay
 * action collects broadcasts. After the looper is idled, exactly one broadcast is expected, naming
 * wechatPay as failed.
 */
package cn.albevex.socialec.wxapi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat hands the pay result to WXPayEntryActivity, which broadcasts it for the order and web
 * pages: a payment the user did not finish is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** The intent WeChat sends back to the app, made with the SDK's own message channel. */
    private static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // Writes the response's fields into the bundle the activity will read back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must report success; the intent it started is then taken back from the shadow
        // application and used to build the activity.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anUnfinishedPaymentIsBroadcastAsFailed() {
        final List<Intent> results = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("cn.albevex.socialec.wxpay"));
        PayResp resp = new PayResp();
        // User cancel is the case under test: a payment left unfinished must still be broadcast,
        // as a failure.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wxP100";

        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup();
        // Idled so the broadcast sent during setup reaches the receiver before the results are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("wechatPay", results.get(0).getStringExtra("fail"));
    }
}
