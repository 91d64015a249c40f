/*
 * Extracts a utm_uuid attribution value from either the clipboard text or a Uri query parameter,
 * and returns null when none is found.
 */
package cn.albevex.exposure.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class ParamSplitUtil {

    public static String getTextFromClip(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb.hasPrimaryClip()) {
            ClipData cd = cmb.getPrimaryClip();
            if (cd != null) {
                if (cd.getItemAt(0) != null && cd.getItemAt(0).getText() != null) {
                    String text = cd.getItemAt(0).getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The text is split on every equals sign and must start with the utm_uuid
                        // key: utm_uuid=abc gives abc, utm_uuid=a=b gives only a, and text without
                        // an equals sign gives null.
                        String[] spilt = text.split("=");
                        if (spilt != null && spilt.length > 1) {
                            if ("utm_uuid".equals(spilt[0])) {
                                return spilt[1];
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 从链接中取出 utm_uuid 参数
     */
    public static String getTextFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // An empty parameter is turned into null, matching the clipboard path.
        String uuid = uri.getQueryParameter("utm_uuid");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return null;
    }

}
