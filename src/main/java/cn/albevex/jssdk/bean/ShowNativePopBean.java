/*
 * Serializable holder of a float progress, a text and an int type code.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class ShowNativePopBean implements Serializable {
	public float progress;
	public String text;
	public int type;

}
