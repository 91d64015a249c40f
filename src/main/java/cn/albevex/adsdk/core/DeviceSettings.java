/*
 * Reads device facts through Android system services, one standalone static method per fact. The
 * operator and network methods return an empty string, never null, when a service or value is
 * missing.
 */
package cn.albevex.adsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 读取系统的设备设置：运营商、系统标识、网络类型
 */
public class DeviceSettings {

	/**
	 * 运营商代码（MCC+MNC，如 46000），读不到时为 ""
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator can give null, for example with no SIM, and that null is turned into the
		// empty string.
		String operator = tm != null ? tm.getSimOperator() : null;
		return operator == null ? "" : operator;
	}

	public static String getSystemId() {
		return Build.SERIAL;
	}

	/**
	 * "wifi"、"mobile"，没有网络时为 ""
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
