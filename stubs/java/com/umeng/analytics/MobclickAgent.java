/*
 * Stand-in for Umeng analytics (the served versions lack this API): keeps the configuration the
 * app starts it with and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static UMAnalyticsConfig config;

    public static void startWithConfigure(UMAnalyticsConfig configure) {
        config = configure;
    }

    public static class UMAnalyticsConfig {
        public final Context context;
        public final String appKey;
        public final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }
}
