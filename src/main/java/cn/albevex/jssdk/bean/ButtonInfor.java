/*
 * Serializable public-field holder for one button: type, label, icon, link, callback and JS method
 * names, plus nested Ext data.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class ButtonInfor implements Serializable {
	
	public int type;
	public String subtype;
	public String callBack;
	public Ext ext;
	public String text;
	public String icon;// 按钮图标
	public String jsonString;
	public String waplink;

	public String jsmethod;// js交互接口方法

}
