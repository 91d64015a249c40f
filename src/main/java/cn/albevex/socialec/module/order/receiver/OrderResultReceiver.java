/*
 * Receives the payment outcome broadcast and routes it by which extra is present. With a success
 * extra, it clears PayConfig.pendingTip and opens the result screen for PayConfig.orderSn. With a
 * fail extra, it resets PayConfig.payStatus to 0. Only when payAction is 1 or 2 does it also
 * reopen the payment screen, reset payAction to 0 and post OrderEventPoster.
 */
package cn.albevex.socialec.module.order.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.albevex.socialec.module.order.activity.OrderPayActivity;
import cn.albevex.socialec.module.order.activity.OrderSuccessActivity;
import cn.albevex.socialec.module.order.d.OrderEventPoster;
import cn.albevex.socialec.pay.PayConfig;

public class OrderResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // success is checked first, so an intent carrying both extras is treated as a success.
        if (intent.hasExtra("success")) {
            String result = intent.getStringExtra("success");
            if (!TextUtils.isEmpty(PayConfig.pendingTip)) {
                PayConfig.pendingTip = "";
            }
            if (result.equals("alipay")) {
            }
            // Uses the order number saved in PayConfig, not a value from the intent.
            OrderSuccessActivity.start(context, PayConfig.orderSn);
        } else if (intent.hasExtra("fail")) {
            String result = intent.getStringExtra("fail");
            if ("wechatPay".equals(result)) {
            } else if ("alipay".equals(result)) {
            }
            PayConfig.payStatus = 0;
            if (PayConfig.payAction == 1 || PayConfig.payAction == 2) {
                OrderPayActivity.start2(context, PayConfig.orderSn);
                // Resetting payAction after the start means a later fail broadcast does not reopen
                // the screen until payAction is set to 1 or 2 again.
                PayConfig.payAction = 0;
                OrderEventPoster.post();
            }

        }
    }


}
