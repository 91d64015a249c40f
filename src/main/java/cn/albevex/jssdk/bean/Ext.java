/*
 * Serializable holder for the extra data carried by a ButtonInfor or an OpenNativeShareBean: a
 * task id, tip HTML, share title, description, URL, image, media and banner links, a popup image,
 * a custom type with its callback, a user id and source, and the fields for opening a mini
 * program. Every field is public and also has a getter and setter that read or write it unchanged.
 * Neither path defaults or validates anything, so an unset field stays null.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class Ext implements Serializable {

	public String taskid;
	public String tipsHtml;
	public String mshareUrl;
	public String mshareTitle;
	public String mshareDesc;
	public String mshareImage;
	public String popImg;// 弹窗图片
	public String customType;// 自定义类型
	public String customTypeCallback;// 自定义类型回调
	public String uid;
	public String source;

	/**
	 * These six mini fields travel together to describe a mini program link. Only miniImgUrl and
	 * miniWebPageUrl carry the noted fallback role.
	 */
	public String miniImgUrl;// 小程序 供低版本微信显示用
	public String miniWebPageUrl;// 小程序 供低版本微信显示用
	public String miniPath;
	public String miniDesc;
	public String miniTitle;
	public String miniId;

	public String mshareMediaUrl;// mshare视屏link
	public String mshareBannerUrl;

	/**
	 * Getters come first, then setters, each in alphabetical order. Each one maps onto the public
	 * field of the same name, so code may use either the field or the accessor.
	 */
	public String getCustomType() {
		return customType;
	}

	public String getCustomTypeCallback() {
		return customTypeCallback;
	}

	public String getMiniDesc() {
		return miniDesc;
	}

	public String getMiniId() {
		return miniId;
	}

	public String getMiniImgUrl() {
		return miniImgUrl;
	}

	public String getMiniPath() {
		return miniPath;
	}

	public String getMiniTitle() {
		return miniTitle;
	}

	public String getMiniWebPageUrl() {
		return miniWebPageUrl;
	}

	public String getMshareBannerUrl() {
		return mshareBannerUrl;
	}

	public String getMshareDesc() {
		return mshareDesc;
	}

	public String getMshareImage() {
		return mshareImage;
	}

	public String getMshareMediaUrl() {
		return mshareMediaUrl;
	}

	public String getMshareTitle() {
		return mshareTitle;
	}

	public String getMshareUrl() {
		return mshareUrl;
	}

	public String getPopImg() {
		return popImg;
	}
	
	public String getSource() {
		return source;
	}

	public String getTaskid() {
		return taskid;
	}

	public String getTipsHtml() {
		return tipsHtml;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Setters overwrite the field directly with no checks, and passing null clears the value.
	 */
	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public void setCustomTypeCallback(String customTypeCallback) {
		this.customTypeCallback = customTypeCallback;
	}

	public void setMiniDesc(String miniDesc) {
		this.miniDesc = miniDesc;
	}

	public void setMiniId(String miniId) {
		this.miniId = miniId;
	}

	public void setMiniImgUrl(String miniImgUrl) {
		this.miniImgUrl = miniImgUrl;
	}

	public void setMiniPath(String miniPath) {
		this.miniPath = miniPath;
	}

	public void setMiniTitle(String miniTitle) {
		this.miniTitle = miniTitle;
	}

	public void setMiniWebPageUrl(String miniWebPageUrl) {
		this.miniWebPageUrl = miniWebPageUrl;
	}

	public void setMshareBannerUrl(String mshareBannerUrl) {
		this.mshareBannerUrl = mshareBannerUrl;
	}

	public void setMshareDesc(String mshareDesc) {
		this.mshareDesc = mshareDesc;
	}

	public void setMshareImage(String mshareImage) {
		this.mshareImage = mshareImage;
	}

	public void setMshareMediaUrl(String mshareMediaUrl) {
		this.mshareMediaUrl = mshareMediaUrl;
	}

	public void setMshareTitle(String mshareTitle) {
		this.mshareTitle = mshareTitle;
	}

	public void setMshareUrl(String mshareUrl) {
		this.mshareUrl = mshareUrl;
	}

	public void setPopImg(String popImg) {
		this.popImg = popImg;
	}

	public void setSource(String source) {
		this.source = source;
	}
	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public void setTipsHtml(String tipsHtml) {
		this.tipsHtml = tipsHtml;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
