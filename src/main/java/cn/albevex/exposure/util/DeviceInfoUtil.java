/*
 * Keeps one shared helper holding a context and its TelephonyManager for device queries.
 * changeNetwork records the current network type and forwards it to ExposuerUtil's setWifi;
 * getNowVersion reads the version name of the app's own package.
 */
package cn.albevex.exposure.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import cn.albevex.exposure.http.HttpConnManager;


/**
 * 获取手机固定信息，获取操作整合到这个类里面处理
 */
public class DeviceInfoUtil {

	private Context context;

	public String network_type;

	private TelephonyManager telephonyManager;

	static DeviceInfoUtil phoneinfo;

	private DeviceInfoUtil(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	public static DeviceInfoUtil getInstance(Context context) {

		// The first call's context is kept; contexts passed later are ignored.
		if (phoneinfo == null) {

			phoneinfo = new DeviceInfoUtil(context);
		}

		return phoneinfo;
	}

	/** 修改手机网络信息 **/
	public void changeNetwork() {
		// network_type is refreshed only here, so this has to run again after each connectivity
		// change.
		network_type = HttpConnManager.getCurrentNetworkType(context);
		ExposuerUtil.getInstance().setWifi(network_type);
	}

	/**
	 * 获取当前版本号，获取失败时返回"1.0.0"
	 * 
	 * @return
	 */
	public String getNowVersion() {
		// 取得package管理对象
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		try {
			// 获取指定包的信息
			info = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info != null ? info.versionName : "1.0.0";
	}

}
