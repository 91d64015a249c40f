/*
 * Reports connectivity for exposure tracking. One method names the active connection type, and the
 * other scans the network interfaces for a local IPv4 address; the two share no state.
 */
package cn.albevex.exposure.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络连接信息：当前网络类型和本机ip
 */
public class HttpConnManager {

	/**
	 * "wifi"、"mobile"，没有连接时为 "none"
	 */
	public static String getCurrentNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than Wi-Fi counts as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/**
	 * 第一个非回环的 IPv4 地址，没有时为 ""
	 */
	public static String getIp(Context context) {
		try {
			// Interfaces and addresses are visited in the order the system lists them, and the
			// first non-loopback IPv4 address found is returned.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// A SocketException, or a null interface enumeration that makes Collections.list
			// throw, ends up here and falls through to the empty result.
			e.printStackTrace();
		}
		return "";
	}
}
