/*
 * Holds the ad SDK's settings as static fields shared across the process; each non-final field
 * stays null until something assigns it.
 */
package cn.albevex.adsdk;

/**
 * 广告SDK的全局配置，init 时写入，拼请求参数时读取
 */
public class AdSdkConfig {

	/**
	 * SDK 版本，随每个请求发送
	 */
	public static final String version = "1.0.0";
	public static final String lukeVer = "1";

	public static String appKey;
	public static String appId;
	public static String appVersion;
	public static String deviceId;
	public static String channel;
	public static String screenWidth;
	public static String screenHeight;
}
