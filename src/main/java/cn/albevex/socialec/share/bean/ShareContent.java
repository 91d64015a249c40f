/*
 * Declares what a third-party share source must supply: a title, a URL, text, a network picture
 * URL or a local drawable id, the share way and a type string.
 */
package cn.albevex.socialec.share.bean;

import java.io.Serializable;

/**
 * Description: 第三方分享内容抽象类
 */
public abstract class ShareContent implements Serializable {

    /**
     * 分享方式,1:文字;2:图片;3:网页链接
     */
    public static final int SHARE_WAY_TEXT = 1;
    public static final int SHARE_WAY_PIC = 2;
    /**
     * The three share-way codes are plain ints, so nothing here stops getShareWay from returning
     * another number.
     */
    public static final int SHARE_WAY_WEBPAGE = 3;

    public abstract String getTitle();

    public abstract String getURL();

    public abstract String getContent();

    /**
     * 获取网络图片地址
     */
    public abstract String getPicUrl();

    /**
     * 获取本地图片资源
     */
    public abstract int getPicResource();

    /**
     * 分享方式,参考{@link #SHARE_WAY_TEXT},{@link #SHARE_WAY_PIC},{@link #SHARE_WAY_WEBPAGE}
     */
    public abstract int getShareWay();

    /**
     * 返回分享功能种类
     */
    public abstract String stype();

}
