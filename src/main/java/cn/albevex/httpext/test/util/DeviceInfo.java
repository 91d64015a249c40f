/*
 * Gathers device and app facts for log records. Each getter caches its value in a static field
 * after the first non-empty read, so later calls skip the lookup. getSysInfo packs resolution,
 * model and OS release into a LogBean.SysInfo.
 */
package cn.albevex.httpext.test.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.albevex.httpext.log.bean.LogBean;

public class DeviceInfo{

	public static String appVersion;
	public static String deviceModel;
	public static String resolution;
	public static String osRelease;

	/**
	 * Any exception, such as a null context or a missing package, is swallowed. The method then
	 * returns an empty string and caches nothing, so the next call tries again.
	 */
	public static String getAppVersion(Context context){
		String versionName = "";
		try {
			if (!TextUtils.isEmpty(appVersion)){
				versionName = appVersion;
			}else{
				PackageManager pm = context.getPackageManager();
				PackageInfo  info = pm.getPackageInfo(context.getPackageName(),0);
				versionName = info.versionName;
				appVersion = versionName;
			}
		} catch (Exception e) {

		}

		return versionName;
	}

	/**
	 * Formats the value as width*height in pixels, for example 1080*1920. A null context skips the
	 * lookup and returns whatever is cached, which may be null.
	 */
	public static String getResolution(Context context) {
		try {
			if (context != null) {
				if (!TextUtils.isEmpty(resolution)){
					return resolution;
				}else{
					DisplayMetrics display = context.getResources()
							.getDisplayMetrics();
					resolution = display.widthPixels + "*"
							+ display.heightPixels;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resolution;
	}

	/**
	 * The context is only a gate here, because Build.MODEL does not need it. A null context before
	 * any successful call returns null.
	 */
	public static String getDeviceModel(Context context) {
		try {
			if (context != null) {
				if (!TextUtils.isEmpty(deviceModel)){
					return deviceModel;
				}else{
					deviceModel = Build.MODEL;
				}
			}
		} catch (Exception e) {

		}

		return deviceModel;
	}

	public static String getOsRelease(Context context) {
		try {
			if (context != null) {
				if (!TextUtils.isEmpty(osRelease)){
					return osRelease;
				}else{
					osRelease = Build.VERSION.RELEASE;
				}
			}
		} catch (Exception e) {

		}
		return osRelease;
	}

	/**
	 * A null context gives a null SysInfo, which makes LogBean.getContent leave that segment out.
	 */
	public static LogBean.SysInfo getSysInfo(Context context){
		LogBean.SysInfo sysInfo = null;
		if(context != null){
			sysInfo = new LogBean.SysInfo();
			sysInfo.desolution = getResolution(context);
			sysInfo.product = getDeviceModel(context);
			sysInfo.system = getOsRelease(context);
		}
		return sysInfo;
	}
	
}
