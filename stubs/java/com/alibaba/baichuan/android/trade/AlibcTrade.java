// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central). Opening a Taobao page needs the
// Taobao app: without it the trade fails with TAOBAO_NOT_INSTALLED; with it the page is handed to the
// app and no purchase is reported back. Nothing is ever bought here unless a test sets paidOrders.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ali.auth.third.core.model.ResultCode;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.List;
import java.util.Map;

public class AlibcTrade {
    public static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    /**
     * Orders a test declares paid; null (the default) means nothing is paid.
     */
    public static List<String> paidOrders;

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                           Map<String, String> exParams, AlibcTradeCallback callback) {
        if (paidOrders != null) {
            AlibcTradeResult result = new AlibcTradeResult();
            result.payResult.paySuccessOrders = paidOrders;
            callback.onTradeSuccess(result);
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())).setPackage(TAOBAO_PACKAGE);
        if (AlibcTradeSDK.forceH5 || activity.getPackageManager().resolveActivity(intent, 0) == null) {
            callback.onFailure(ResultCode.TAOBAO_NOT_INSTALLED.code, ResultCode.TAOBAO_NOT_INSTALLED.message);
            return -1;
        }
        activity.startActivity(intent);
        return 0;
    }
}
