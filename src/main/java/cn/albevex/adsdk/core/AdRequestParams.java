/*
 * Builds a signed GET URL for ad requests. buildRequestUrl fills the caller's map with config,
 * device and network fields. It signs a percent-encoded copy with JCC.genToken and adds the
 * upper-cased result as sign. buildQueryString then appends every non-null pair in sorted key
 * order. getAppVersion is a separate helper that returns this package's versionName.
 */
package cn.albevex.adsdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.albevex.adsdk.AdSdkConfig;
import cn.albevex.framework.jnibridge.JCC;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class AdRequestParams {

	/**
	 * Any lookup failure is printed and yields an empty string, and so does a null PackageInfo.
	 */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			if (pInfo != null) {
				return pInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Mutates and reuses the caller's map. Fields are added, and entries that are null or empty
	 * strings are removed while signing. sign is added last, and the same map then builds the URL,
	 * so the map must be mutable.
	 */
	public static String buildRequestUrl(Context context, String rawUrl,
										 Map<String, Object> params) {
		params.put("appid", AdSdkConfig.appId);
		params.put("appkey", AdSdkConfig.appKey);
		params.put("version", AdSdkConfig.version);
		params.put("luke_ver", AdSdkConfig.lukeVer);
		params.put("device_id", AdSdkConfig.deviceId);
		// Both t and ts are seconds since the epoch, not milliseconds.
		params.put("t", System.currentTimeMillis() / 1000);
		params.put("t", System.currentTimeMillis() / 1000);
		params.put("ts", System.currentTimeMillis() / 1000);
		params.put("density", "1.5");
		params.put("lan", Locale.getDefault().getCountry());
		params.put("device_type", "phone");
		params.put("os", "ANDROID");
		params.put("os_ver", Build.VERSION.RELEASE);
		params.put("operator", DeviceInfoHolder.getInstance().getOperator());
		params.put("net", DeviceSettings.getNetworkType(context));
		params.put("orientation", "vertical");
		params.put("model", Build.MODEL);
		params.put("adid", DeviceInfoHolder.getInstance().getAdid());
		params.put("mac", DeviceInfoHolder.getInstance().getMac());
		params.put("imei", DeviceInfoHolder.getInstance().getImei());
		params.put("dvw", DeviceInfoHolder.getInstance().getDeviceWidth());
		params.put("dvh", DeviceInfoHolder.getInstance().getDeviceHeight());
		params.put("ad_source", "dsp_mama");
		params.put("content_type", "json");
		params.put("vendor", Build.BRAND);
		params.put("ip", IpAddressUtil.getIpAddress(context));

		params.put("ua", DeviceInfoHolder.getInstance().getEncodedUserAgent());
		params.put("longitude",
				DeviceInfoHolder.getInstance().getLongitude());
		params.put("latitude",
				DeviceInfoHolder.getInstance().getLatitude());

		params.put("isboot", "1");
		params.put("content_type", "json");
		// The signature covers the map as it stands at this point. Any field added after this
		// line, other than sign, would appear in the URL but not in the signed input.
		String sign = JCC.genToken(encodeParams(params), "mama_ad", 2)
				.toUpperCase();
		params.put("sign", sign);

		String url = buildQueryString(rawUrl, params);
		return url;
	}

	/**
	 * Keys go through Arrays.sort on Object[], so they must be mutually comparable. A ? is added
	 * only when rawUrl has none, and & precedes every pair unless the builder ends in ?, so
	 * "x?a=1" gets "&" before its first new pair. Values are UTF-8 URL-encoded with + turned into
	 * %20, so "a b" becomes a%20b. Keys are not encoded.
	 */
	private static String buildQueryString(String rawUrl,
			Map<String, ?> keyValues) {
		Object[] keys = keyValues.keySet().toArray();
		Arrays.sort(keys);

		StringBuilder sb = new StringBuilder(rawUrl);
		if (!rawUrl.contains("?")) {
			sb.append("?");
		}
		for (Object key : keys) {
			if (keyValues.get(key) == null)
				continue;
			String value = keyValues.get(key).toString();
			if (!sb.toString().endsWith("?")) {
				sb.append("&");
			}
			sb.append(key).append("=");
			try {
				value = URLEncoder.encode(value, "UTF-8");
				value = value.replaceAll("\\+","%20");
			} catch (UnsupportedEncodingException uee) {
				try {
					value = URLEncoder.encode(value, "GBK");
				} catch (UnsupportedEncodingException ex) {
				}
			}
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * Returns a new map of percent-encoded values for signing. As a side effect, it removes null
	 * and empty-string entries from the passed map through the iterator. If encoding throws, the
	 * partially filled map is returned.
	 */
	private static Map<String, Object> encodeParams(Map<String, Object> params) {
		Map<String, Object> newParams = null;
		try {
			newParams = new HashMap<String, Object>();
			Iterator<Entry<String, Object>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, Object> pi = it.next();
				if (pi.getValue() != null
						&& !(pi.getValue() instanceof String && StringUtils
								.isEmpty((String) pi.getValue()))) {
					newParams.put(pi.getKey(), URLEncoder.encode(pi.getValue()
							.toString(), "UTF-8").replaceAll("\\+","%20"));
					continue;
				} else {
					it.remove();
					continue;
				}
			}
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Throwable x) {
			}
		} catch (Throwable e) {
		}
		return newParams;
	}

}
