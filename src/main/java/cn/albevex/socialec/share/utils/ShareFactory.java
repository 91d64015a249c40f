/*
 * Builds a Share from page fields plus the three mini program fields in one call;
 * ShareManager.shareWeChat picks type 5 when miniId is non-empty.
 */
package cn.albevex.socialec.share.utils;

import cn.albevex.socialec.share.bean.Share;

public class ShareFactory {

    public static Share createShare(String title, String desc, String imageUrl, String pageUrl, String miniId, String minipath, String miniimage) {
        Share share = new Share();
        share.setMshareTitle(title);
        share.setMshareDesc(desc);
        share.setMshareImage(imageUrl);
        share.setMshareUrl(pageUrl);
        //小程序参数
        share.setMshareMiniId(miniId);
        share.setMshareMiniPath(minipath);
        share.setMshareMiniImage(miniimage);
        return share;
    }
}
