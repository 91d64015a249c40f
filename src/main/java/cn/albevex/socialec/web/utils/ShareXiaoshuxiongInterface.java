/*
 * Takes custom share data from page JavaScript. openNativeShare parses JSON whose ext keys are a,
 * b, c and d into a Share. It fills a blank title, url or image from defaultShare, sets a blank
 * desc to "", keeps the result in lastShare, and then posts a runnable to the UI thread.
 */
package cn.albevex.socialec.web.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * webview调用native接口
 * 为小树熊提供自定义分享功能
 */
public class ShareXiaoshuxiongInterface {
    private Activity activity;

    /**
     * 默认分享信息，补全缺少的字段
     */
    public Share defaultShare;
    /**
     * 最后解析出的分享信息
     */
    public Share lastShare;

    @JavascriptInterface
    public void openNativeShare(String data) {
        // Empty input returns before any parsing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        boolean parseResult = parseShare(data);
        // Returns when parsing fails or no activity is set.
        if (!parseResult || activity == null) {
            return;
        }
        activity.runOnUiThread(

                        new Runnable() {
                            @Override
                            public void run() {

                            }
                        }
);
    }

    private boolean parseShare(String data) {
        Gson gson = new Gson();
        Share share = null;
        try {
            // For {"ext":{"a":"Sale","c":"pic.png"}}, title is "Sale" and image is "pic.png". desc
            // becomes "" and url comes from defaultShare.
            share = gson.fromJson(data, Share.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (share == null) {
            Log.e("TAG", "ShareXiaoshuxiongInterface share result cannot resolve");
            return false;
        }
        // defaultShare and its ext must be non-null whenever the title, url or image is blank, or
        // these lookups throw.
        if (TextUtils.isEmpty(share.ext.title)) {
            share.ext.title = defaultShare.ext.title;
        }
        if (TextUtils.isEmpty(share.ext.url)) {
            share.ext.url = defaultShare.ext.url;
        }
        // The description has no default and is blanked instead.
        if (TextUtils.isEmpty(share.ext.desc)) {
            share.ext.desc = "";
        }
        if (TextUtils.isEmpty(share.ext.image)) {
            share.ext.image = defaultShare.ext.image;
        }
        // Each successful parse overwrites the previous result.
        lastShare = share;
        return true;
    }

    public static class Share implements Serializable {
        public int type;
        public String callBack;
        /**
         * Initialized so that JSON without an ext key still yields an empty ShareExt, and every
         * field then falls back.
         */
        public ShareExt ext = new ShareExt();

        // json中的字段名保持为a、b、c、d
        public static class ShareExt {
            /**
             * A JSON key spelled "title" would be ignored; only the single-letter keys map onto
             * these fields.
             */
            @SerializedName("a")
            public String title;
            @SerializedName("b")
            public String desc;
            @SerializedName("c")
            public String image;
            @SerializedName("d")
            public String url;
        }
    }
}
