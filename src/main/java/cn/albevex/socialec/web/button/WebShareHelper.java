/*
 * Shares the data in a JS bridge Ext object directly, with no button press. shareFromExt copies
 * the share fields into a Share built by ShareFactory. It then posts a runnable that sets
 * ShareStatusEvent.methodName and shows a ShareManager popup limited to customType, or offering
 * every platform.
 */
package cn.albevex.socialec.web.button;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.albevex.jssdk.bean.Ext;
import cn.albevex.socialec.share.ShareManager;
import cn.albevex.socialec.share.event.ShareStatusEvent;
import cn.albevex.socialec.share.utils.ShareFactory;
import cn.albevex.socialec.share.bean.Share;

/**
 *
 * 描    述：分享的帮助类
 * ================================================
 */
public class WebShareHelper {
    /**
     * 直接分享动作
     */
    public static void  shareFromExt(final Activity activity, final View view, final Ext ext) {
        // Returns silently if any argument is null.
        if (ext == null || activity == null || view == null) {
            return;
        }
        try {
            final String title = ext.mshareTitle;
            final String desc = ext.mshareDesc;
            final String image = ext.mshareImage;
            final String url = ext.mshareUrl;
            final String customType = ext.customType;
            final String customTypeCallback = ext.customTypeCallback;
            final Share share;
            // The three trailing arguments are passed as empty strings.
            share = ShareFactory.createShare(title, desc, image, url, "", "", "");
            // The custom-type callback is attached only when a custom type is given.
            if (!TextUtils.isEmpty(customType)) {
                share.setCustomTypeCallback(customTypeCallback);
            }
            // new Handler() binds to the calling thread's Looper. On a thread without one it
            // throws, and the catch below swallows that.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ShareStatusEvent.methodName = "openSharePlatform";
                    ShareManager shareManager = new ShareManager(activity, view, share);
                    if (!TextUtils.isEmpty(customType)) {
                        // customType must be an integer string. This parse runs later on the
                        // Handler's thread, outside the surrounding try.
                        shareManager.showPopup(Integer.valueOf(customType));
                    } else {
                        shareManager.showPopup(ShareManager.FLAG_ALL);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure before the post is printed and swallowed, and no popup appears.
            e.printStackTrace();
        }
    }
}
