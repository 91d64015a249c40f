/*
 * Reports the Wi-Fi IPv4 address as dotted text, or an empty string when there is no context or
 * Wi-Fi is off.
 */
package cn.albevex.adsdk.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class IpAddressUtil {
	/**
	 * Low byte first, so 0x0100A8C0 gives 192.168.0.1.
	 */
	private static String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	public static String getIpAddress(Context ctx) {
		if (ctx == null) {
			return "";
		}
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			return "";
		}
		WifiInfo wifiinfo = wifiManager.getConnectionInfo();

		String ip = "";
		if (wifiinfo != null) {
			ip = intToIp(wifiinfo.getIpAddress());
		}
		return ip;
	}
}
