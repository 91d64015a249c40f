/*
 * Carries the data for one share request. It inherits title, description, image and URL fields,
 * which toString prints and WeChatShareHelper reads through inherited getters. It adds a bitmap, a
 * share mode, mini-program fields, a WeChat message type, a callback name, a behavior string and a
 * report event. WeChatShareHelper.share copies the fields it needs out of this object and then
 * sets the WeChat type back to 0.
 */
package cn.albevex.socialec.share.bean;

import android.graphics.Bitmap;

import cn.albevex.exposure.bean.ReportEventBean;
import cn.albevex.jssdk.bean.Ext;

public class Share extends Ext{
    public static final String COLLECTED = "collected";

    private Bitmap bitmap;
    private int shareMode;//分享模式

    //微信小程序信息
    /** 微信小程序 userName（原始id） */
    private String mshareMiniId;
    /** 微信小程序页面路径 */
    private String mshareMiniPath;
    /** 微信小程序消息封面 */
    private String mshareMiniImage;

    /** 微信分享类型：1网页，2图片，3音乐，4视频，5小程序 */
    private int weChatType;

    private String native_path;
    //分享回调
    private String callBack;
    //分享行为
    private String behavior;

    public ReportEventBean getReport_event() {
        return report_event;
    }

    public void setReport_event(ReportEventBean report_event) {
        this.report_event = report_event;
    }

    private ReportEventBean report_event;

    /**
     * When this value is non-empty, WeChatShareHelper.share takes the mini-program id, path,
     * image, title, description and web URL from these getters. When it is empty, share reads the
     * inherited miniId-style fields instead.
     */
    public String getMshareMiniId() {
        return mshareMiniId;
    }

    public void setMshareMiniId(String mshareMiniId) {
        this.mshareMiniId = mshareMiniId;
    }

    public String getMshareMiniPath() {
        return mshareMiniPath;
    }

    public void setMshareMiniPath(String mshareMiniPath) {
        this.mshareMiniPath = mshareMiniPath;
    }

    public String getMshareMiniImage() {
        return mshareMiniImage;
    }

    public void setMshareMiniImage(String mshareMiniImage) {
        this.mshareMiniImage = mshareMiniImage;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    /**
     * WeChatShareHelper dispatches on this value: 5 sends a mini program and 2 an image. 3 sends
     * music and 4 video when a media URL is set, and a webpage otherwise. 1 sends a webpage. Any
     * other value sends nothing, including the 0 that share() writes back.
     */
    public int getWeChatType() {
        return weChatType;
    }

    public void setWeChatType(int weChatType) {
        this.weChatType = weChatType;
    }

    public String getNative_path() {
        return native_path;
    }

    public void setNative_path(String native_path) {
        this.native_path = native_path;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    /**
     * Only shareMode and the four inherited text fields are printed; the mini-program fields,
     * bitmap, callback and report event are left out.
     */
    @Override
    public String toString() {
        return "Share{" +
                "shareMode=" + shareMode +
                ", mshareTitle='" + mshareTitle + '\'' +
                ", mshareDesc='" + mshareDesc + '\'' +
                ", mshareImage='" + mshareImage + '\'' +
                ", mshareUrl='" + mshareUrl + '\'' +
                '}';
    }
}
