package cn.albevex.socialec.util;

import android.content.Context;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.socialec.callback.LocationListener;
import cn.albevex.socialec.user.UserSession;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import util.DeviceInfo;

/**
 * Gets one device location fix through the Tencent location SDK. startLocation registers this
 * object for updates at administrative-area level. The first callback removes the registration. On
 * success, longitude and latitude are stored in DeviceInfo and ADUtils, and province and city in
 * preferences and UserSession. Any registered listener then gets the result.
 */
public class LocationHelper implements TencentLocationListener {

	private TencentLocationManager locationManager;
	Context context;
	LocationListener listener;

	public LocationHelper(Context context){
		this.context=context;
	}


	/**
	 * The province goes to the session's province. The city goes to the session's city and to the
	 * "my_local_city" preference. The address argument is returned as it came in.
	 */
	public static String saveLocation(Context context,String address,
												  TencentLocation tencentLocation) {
		String currCity = tencentLocation.getProvince();
		String curAddress =tencentLocation.getCity();
		String latitude = tencentLocation.getLatitude() + "";
		String longitude = tencentLocation.getLongitude() + "";

		// 保存本地城市，同时更新缓存信息
		PrefUtils.putValue(context, "my_local_city", curAddress);
		UserSession session=UserSession.getInstance(context);
		session.setProvince(currCity);
		session.setCity(curAddress);
		session.setLatitude(latitude);
		session.setLongitude(longitude);
		return address;
	}


	private void requestLocation(int requestLevel){
		// Removes any earlier registration so that repeated starts do not add this listener twice.
		if(locationManager!=null){
			locationManager.removeUpdates(this);
		}
		locationManager = TencentLocationManager.getInstance(context);
		TencentLocationRequest locationRequest = TencentLocationRequest.create();

		locationRequest.setRequestLevel(requestLevel);
		// The interval is one hour (3,600,000 ms), although the first callback already stops
		// updates.
		locationRequest.setInterval(60 * 60 * 1000);

		locationManager.requestLocationUpdates(locationRequest, this);
	}
	public void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}


	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
		// Unregistering on every result, error codes included, means each start delivers one
		// callback.
		locationManager.removeUpdates(this);
		if(i== TencentLocation.ERROR_OK){
			onLocationResult(true,tencentLocation);
			stopLocation();
		}else{
			onLocationResult(false,tencentLocation);
		}
	}

	@Override
	public void onStatusUpdate(String s, int i, String s1) {

	}

	public void onLocationResult(boolean success,TencentLocation tencentLocation) {
		// Stored data changes only for a successful, non-null fix, but the listener is told about
		// failures too.
		if(success && tencentLocation != null){
			DeviceInfo.getInstance(context).setLongitude(tencentLocation.getLongitude()+"");
			DeviceInfo.getInstance(context).setLatitude(tencentLocation.getLatitude() + "");
			ADUtils.setLocation(tencentLocation.getLongitude()+"",tencentLocation.getLatitude()+"");
			saveLocation(context, "", tencentLocation);

		}
		if(listener != null){
			listener.onLocationResult(success, tencentLocation);
		}
	}

	public void startLocation() {
		requestLocation(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
	}
}
