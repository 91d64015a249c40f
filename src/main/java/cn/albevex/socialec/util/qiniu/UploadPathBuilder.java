/*
 * Builds storage keys for uploaded images by hashing the user's uid, a stored time string and a
 * per-run index, under a timestamp directory. buildPathByType picks the layout: type 1 is the
 * short hashed key, type 2 the forum key with size suffixes, and type 3 the forum key under a
 * fixed attachment prefix.
 */
package cn.albevex.socialec.util.qiniu;

import android.content.Context;

import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.CameraUtil;
import cn.albevex.socialec.util.PrefUtils;
import cn.albevex.socialec.util.TimeUtils;

import util.HashUtils;

public class UploadPathBuilder {

    /**
     * Keeps the CameraUtil maximum aspect ratio using integer division. With a maximum of 720 by
     * 1280 and a width of 300, height is 1280*300/720 = 533, giving "w300X533". A non-positive
     * maximum width gives a height of 200.
     */
    private static String buildKeyPrefix(int width) {
        int fakeMaxWidth = CameraUtil.maxWidth;
        int fakeMaxHeight = CameraUtil.maxHeight;
        int height = 0;
        if (fakeMaxWidth <= 0) {
            height = 200;
        } else {
            height = fakeMaxHeight * width / fakeMaxWidth;
        }
        return "w" + width + "X" + height;
    }

    /**
     * Yields the timestamp, a slash and the first 13 hash characters; a hash shorter than 13
     * characters makes substring throw.
     */
    public static String buildPath(Context context, int index) {
        UserSession us = UserSession.getInstance(context);
        String uid = us.getUid();
        String udid = PrefUtils.getTimeString(context);
        String datetime = TimeUtils.getTimestamp(context);
        StringBuffer buffer = new StringBuffer("");
        buffer.append(uid).append(udid).append(index+"");
        return datetime + "/" + HashUtils.hash(buffer.toString()).substring(0, 13);
    }

    /**
     * Any type other than 1, 2 or 3 returns an empty string.
     */
    public static String buildPathByType(Context context, int keySequence, int pathType) {
        String mKey = "";
        switch (pathType) {
            case 1:
                mKey = buildPath(context, keySequence);
                break;
            case 2:
                mKey = buildForumPath(context, keySequence);
                break;
            case 3:
                mKey = "data/attachment/forum/" + buildForumPath(context, keySequence);
                break;

        }
        return mKey;
    }

    /**
     * Like buildPath, but keeps 20 hash characters and appends the size tags for widths 300 and
     * 196, then ".jpg".
     */
    public static String buildForumPath(Context context, int index) {
        UserSession us = UserSession.getInstance(context);
        String uid = us.getUid();
        String udid = PrefUtils.getTimeString(context);
        String datetime = TimeUtils.getTimestamp(context);
        StringBuffer buffer = new StringBuffer("");
        buffer.append(uid).append(udid).append(index+"");
        String path = datetime + "/" + HashUtils.hash(buffer.toString()).substring(0, 20);
        return path + "_" + buildKeyPrefix(300) + "_" + buildKeyPrefix(196) + ".jpg";
    }
}
