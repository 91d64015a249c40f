// Stand-in for the Alibaba Baichuan SDK (not served on Maven Central): initialisation and settings.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    static boolean forceH5;
    static String isvCode;
    static AlibcTaokeParams taokeParams;

    /**
     * Calls back at once, before returning, unlike the real SDK, whose initialisation completes
     * asynchronously.
     */
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (application == null) {
            callback.onFailure(-1, "no application");
        } else {
            callback.onSuccess();
        }
    }

    public static void setForceH5(boolean force) {
        forceH5 = force;
    }

    public static void setISVCode(String code) {
        isvCode = code;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
