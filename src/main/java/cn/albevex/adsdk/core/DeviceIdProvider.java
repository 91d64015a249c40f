/*
 * Lazily caches device identifiers in a process-wide singleton. getImei falls back to
 * DeviceInfoHolder, and getImeiHash hashes that IMEI. getDeviceId prefers an explicitly set value,
 * then one read from PropertiesStore, and otherwise derives an ID from the IMEI plus the system
 * ID.
 */
package cn.albevex.adsdk.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.albevex.httpext.test.bean.SystemInfoBean;
import cn.albevex.httpext.test.util.PropertiesStore;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdProvider {

	private Context context;
	private String imei;
	private String deviceId;
	private String imeiHash;
	private String systemId;
	private TelephonyManager telephonyManager;
	private Map<String, Object> cache;
	static DeviceIdProvider instance;

	private DeviceIdProvider(Context context) {
		telephonyManager = ((TelephonyManager)context.getSystemService("phone"));
		this.context = context;
		cache = new HashMap<String, Object>();
	}

	/**
	 * Not synchronized, so concurrent first calls can each build an instance. The first caller's
	 * context is kept for the life of the process.
	 */
	public static DeviceIdProvider getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdProvider(context);
		}
		return instance;
	}

	/**
	 * Cached only once non-empty, so an empty result is recomputed on the next call.
	 */
	public String getImeiHash() {
		if (TextUtils.isEmpty(imeiHash)) {
			imeiHash = Md5Util.md5(getImei()).toLowerCase();
		}
		return imeiHash;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getSystemId() {
		if (TextUtils.isEmpty(systemId)) {
			systemId = DeviceSettings.getSystemId();
		}
		return systemId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * A non-null SystemInfoBean returns its ID even when that ID is null. The derived ID is the
	 * MD5 of the trimmed IMEI plus the trimmed system ID, followed by two characters from 0-9a-f.
	 * These are the byte sums at even and odd positions of the digest string, each taken modulo
	 * 16; sums of 100 and 97 give "41". The result is not kept in the field, and it is written to
	 * PropertiesStore only when an IMEI exists.
	 */
	public String getDeviceId() {
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}

        SystemInfoBean systemInfo = PropertiesStore.readSystemInfo();
        if (systemInfo != null) {
            deviceId = systemInfo.getDeviceId();
            return deviceId;
        }

		StringBuffer sb = new StringBuffer();
		String imei = getImei();
		if (imei != null) {
			sb.append(imei.trim());
		}
		String systemId = getSystemId();
		if (systemId != null) {
			sb.append(systemId.trim());
		}
		String md5 = Md5Util.md5(sb.toString());
		// Two check characters from the sums of the digest's even and odd bytes
		byte[] bs = md5.getBytes();
		int a = 0;
		int b = 0;
		for (int i = 0; i < bs.length; i++) {
			if (i % 2 == 0)
				a += (int) bs[i];
			else
				b += (int) bs[i];
		}
		char[] num = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
				'b', 'c', 'd', 'e', 'f' };
		int d = a % num.length;
		int c = b % num.length;
		String newDeviceId = md5 + num[d] + num[c];
		if (!TextUtils.isEmpty(imei)) {
			PropertiesStore.writeProperty("new_deviceId", newDeviceId);
		}
		return newDeviceId;
	}

	public String getImei() {
		if (TextUtils.isEmpty(imei)) {
			imei = DeviceInfoHolder.getInstance().getImei();
		}
		return imei;
	}

}
