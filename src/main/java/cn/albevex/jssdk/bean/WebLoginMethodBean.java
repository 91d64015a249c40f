/*
 * Serializable pair of a type code and a JS method name, kept private behind plain getters and
 * setters.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class WebLoginMethodBean implements Serializable {
	private int type;// 需要WEB端配合回调的type

	private String jsmethod;// js交互接口方法

	public String getJsmethod() {
		return jsmethod;
	}

	public int getType() {
		return type;
	}

	public void setJsmethod(String jsmethod) {
		this.jsmethod = jsmethod;
	}

	public void setType(int type) {
		this.type = type;
	}

}
