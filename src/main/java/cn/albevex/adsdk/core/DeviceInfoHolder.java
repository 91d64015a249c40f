/*
 * Process-wide holder of device, network, location and user-agent values that other code sets and
 * the ad request and tracking code reads. It keeps no defaults, so each getter returns null until
 * its setter has run. The user agent is stored both raw and URL-encoded.
 */
package cn.albevex.adsdk.core;

import android.text.TextUtils;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfoHolder {

	static DeviceInfoHolder instance;

	public DeviceInfoHolder() {
	}

	/**
	 * Lazy creation is synchronized. The public constructor still allows separate instances that
	 * do not share these values.
	 */
	public static synchronized DeviceInfoHolder getInstance() {
		if (null == instance) {
			instance = new DeviceInfoHolder();
		}
		return instance;
	}

	private String networkType;
	private String deviceWidth;
	private String deviceHeight;
	private String imei;
	private String mac;
	private String operator;
	private String userAgent;
	private String longitude;
	private String latitude;
	private String adid;
	private String encodedUserAgent;

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getEncodedUserAgent() {
		return encodedUserAgent;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * encodedUserAgent is updated only for a non-empty agent. Setting an empty or null agent
	 * clears userAgent but leaves the previous encoded value in place.
	 */
	public void setUserAgent(String userAgent) {
		if (!TextUtils.isEmpty(userAgent)) {
			try {
				encodedUserAgent = URLEncoder.encode(userAgent, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		this.userAgent = userAgent;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setDeviceWidth(String deviceWidth) {
		this.deviceWidth = deviceWidth;
	}

	public String getDeviceWidth() {
		return deviceWidth;
	}

	public void setDeviceHeight(String deviceHeight) {
		this.deviceHeight = deviceHeight;
	}

	public String getDeviceHeight() {
		return deviceHeight;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImei() {
		return imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getAdid() {
		return adid;
	}

}
