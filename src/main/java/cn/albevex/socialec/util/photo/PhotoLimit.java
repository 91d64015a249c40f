/*
 * Sets the shared PhotoConfig.maxSelectCount that the picker checks.
 */
package cn.albevex.socialec.util.photo;

/**
 * 图片选择相关设置,临时设定图片个数
 * 
 */
public class PhotoLimit {
	public static void setLimit(int limit) {
		PhotoConfig.maxSelectCount = limit;
	}
}
