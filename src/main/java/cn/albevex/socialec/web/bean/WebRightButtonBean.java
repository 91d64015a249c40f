/*
 * Describes a top-right web page button as parsed from JSON with Gson.
 * WebButtonHelper.handleShareButton builds one from the button's JSON string and uses only its ext
 * share data. The other fields carry the action type, callback, icon, subtype, link, script method
 * and label.
 */
package cn.albevex.socialec.web.bean;

import cn.albevex.socialec.share.bean.Share;

import java.io.Serializable;

public class WebRightButtonBean implements Serializable {
    /**
     * Read by nothing in this class; WebButtonHelper switches on ButtonInfor.type (2 open page, 3
     * run script, 4 share), not on this value.
     */
    private int type;
    private String callBack;
    private String icon;
    private String subtype;
    private String waplink;  // 打开新页面的时候使用
    private String jsmethod;
    private String text;
    /**
     * handleShareButton requires this to be non-null; when it is missing, the share click shows no
     * popup.
     */
    private Share ext; // type:4自己分享的时候ext的时候存在

    public String getCallBack() {
        return callBack;
    }

    public Share getExt() {
        return ext;
    }

    public String getIcon() {
        return icon;
    }

    public String getJsmethod() {
        return jsmethod;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getWaplink() {
        return waplink;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setExt(Share ext) {
        this.ext = ext;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJsmethod(String jsmethod) {
        this.jsmethod = jsmethod;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaplink(String waplink) {
        this.waplink = waplink;
    }

    /**
     * Wraps each string in single quotes, so a null field prints as 'null'. ext prints through its
     * own toString.
     */
    @Override
    public String toString() {
        return "WebRightButtonBean{" +
                "type=" + type +
                ", callBack='" + callBack + '\'' +
                ", icon='" + icon + '\'' +
                ", subtype='" + subtype + '\'' +
                ", waplink='" + waplink + '\'' +
                ", jsmethod='" + jsmethod + '\'' +
                ", text='" + text + '\'' +
                ", ext=" + ext +
                '}';
    }
}
