/*
 * Entry point for an advertising SDK: one shared instance that records app and device details into
 * static configuration, then requests several kinds of ads and search recommendations over HTTP.
 * Each fetch method builds a request URL from a parameter map through AdRequestParams, wraps it in
 * an anonymous GsonRequest whose start, error and success hooks are relayed to a
 * ResponseListener2, and queues it with RequestManager. On success the body is checked by
 * ResponseParser, parsed with Gson into a response model and handed to the listener, and the
 * model's tracking URLs are fired through AdTracker. getScreenAds reads the screen size that init
 * stores in AdSdkConfig, so init must run before it for those values to be set.
 */
package cn.albevex.adsdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.albevex.adsdk.core.AdRequestParams;
import cn.albevex.adsdk.core.AdResponseHandler;
import cn.albevex.adsdk.core.AdTracker;
import cn.albevex.adsdk.core.DeviceInfoHolder;
import cn.albevex.adsdk.core.DeviceIdProvider;
import cn.albevex.adsdk.core.DeviceSettings;
import cn.albevex.adsdk.core.ResponseParser;
import cn.albevex.adsdk.core.ScreenUtils;
import cn.albevex.adsdk.core.StringUtils;
import cn.albevex.adsdk.http.RequestManager;
import cn.albevex.adsdk.http.UrlConfig;
import cn.albevex.adsdk.http.listener.ResponseListener2;
import cn.albevex.adsdk.http.request.GsonRequest;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.ScreenAdsResponse;
import cn.albevex.adsdk.model.SearchAdResponse;
import cn.albevex.adsdk.model.SearchTopicsResponse;
import cn.albevex.adsdk.model.ThreadMonitorResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.framework.jnibridge.JCC;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A single enum constant gives one shared instance. The instance methods keep no fields of their
 * own; the state they write or read lives in AdSdkConfig and DeviceInfoHolder.
 */
public enum ADUtils {

	/**
	 * 实例
	 */
	INSTANCE;

	/**
	 * Map key under which the fid or ids argument is placed by the list, normal and video
	 * builders. The three-argument init also passes it as the channel.
	 */
	public static final String FID = "";

	public static final String TAG = "sdk";

	/**
	 * 请求统计的key
	 */
	public static final String STATISTICS = "key_request_statistics";

	public static final String BBTYPE = "bb_type";

	/**
	 * Map key for the mark argument in the list, normal and video parameter maps.
	 */
	public static final String MARK = "mark";

	/**
	 * cityid 用户所在城市
	 */
	public static final String CITYID = "cityid";

	/**
	 * 宝宝生日
	 */
	public static final String BBRITHDY = "bb_birthday";

	/**
	 * 用户UID
	 */
	public static final String UID = "uid";

	/**
	 * 搜索关键字
	 */
	public static final String KEYWORD = "keyword";

	public static final String AUTHORID = "authorid";

	/**
	 * Longitude comes first in the signature and latitude second. Both are stored exactly as
	 * given, with no parsing or range check.
	 */
	public static void setLocation(String longitude, String laitude) {
		DeviceInfoHolder.getInstance().setLatitude(laitude);
		DeviceInfoHolder.getInstance().setLongitude(longitude);
	}

	/**
	 * An empty agent is ignored, so any agent already held stays in place. The WebView step in
	 * either init sets the agent again whenever it succeeds, so a value set here before init is
	 * overwritten.
	 */
	public static void setUa(String ua) {
		if (!TextUtils.isEmpty(ua)) {
			DeviceInfoHolder.getInstance().setUserAgent(ua);
		}
	}

	/**
	 * 初始化SDK配置
	 */
	public void init(@NonNull Context context, @NonNull final String appKey, @NonNull final String appId) {
		// JCC is initialised only in this overload and the map overload. A caller that invokes the
		// four-argument channel overload directly skips this step.
		JCC.init(context);
		init(context, appKey, appId, FID);
	}

	public void init(@NonNull final Context context, @NonNull final String appKey, @NonNull final String appId,
			@NonNull final Map<String, String> map) {

		// Delegates with a null channel. The map then supplies the device id, operator and imsi
		// values that the channel overload reads from the system instead.
		JCC.init(context);
		init(context, appKey, appId, null, map);
	}

	/**
	 * Reads every device value from the system: the version comes from AdRequestParams, the ids
	 * from DeviceIdProvider, the operator from DeviceSettings, the Android ID from Settings.Secure
	 * and the screen size from ScreenUtils. It does not call JCC.init itself.
	 */
	public void init(@NonNull Context context, @NonNull final String appKey, @NonNull final String appId,
			final String channel) {
		AdSdkConfig.appKey = appKey;
		AdSdkConfig.appId = appId;
		AdSdkConfig.appVersion = AdRequestParams.getAppVersion(context);
		AdSdkConfig.deviceId = DeviceIdProvider.getInstance(context).getDeviceId();
		// initScreenSize runs first so that the two getters below read sizes measured from this
		// context. The sizes are stored as strings by concatenation, so a height of 1920 becomes
		// "1920".
		ScreenUtils.initScreenSize(context);
		AdSdkConfig.screenHeight = "" + ScreenUtils.getScreenHeight();
		AdSdkConfig.screenWidth = "" + ScreenUtils.getScreenWidth();

		if (StringUtils.isEmpty(channel)) {
			AdSdkConfig.channel = "";
		} else {
			AdSdkConfig.channel = channel;
		}
		// 设置设备信息
		DeviceInfoHolder.getInstance().setMac(DeviceIdProvider.getInstance(context).getSystemId());
		DeviceInfoHolder.getInstance().setOperator(DeviceSettings.getOperator(context));
		// The ANDROID_ID secure setting is stored as the adid.
		DeviceInfoHolder.getInstance()
				.setAdid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		DeviceInfoHolder.getInstance().setImei(DeviceIdProvider.getInstance(context).getImei());
		// Width and height reuse the strings just built, so DeviceInfoHolder and AdSdkConfig hold
		// the same values.
		DeviceInfoHolder.getInstance().setDeviceWidth(AdSdkConfig.screenWidth);
		DeviceInfoHolder.getInstance().setDeviceHeight(AdSdkConfig.screenHeight);
		DeviceInfoHolder.getInstance().setNetworkType(DeviceIdProvider.getInstance(context).getDeviceId());

		// A throwaway WebView is created only to read the system's default user agent string, and
		// it is destroyed right afterwards. Any exception, for example when WebView cannot be
		// created in the current process state, is printed and ignored, which leaves the previous
		// agent in place.
		try {
			WebView webView = new WebView(context);
			// The view is laid out at zero size and is never attached or shown. Only its settings
			// object is used.
			webView.layout(0, 0, 0, 0);
			WebSettings settings = webView.getSettings();
			if (settings != null) {
				DeviceInfoHolder.getInstance().setUserAgent(settings.getUserAgentString());
			}
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the channel overload, except that the device id, operator and imei-like field come
	 * from the caller's map under the keys "deviceId", "provider" and "imsi". A missing key or a
	 * null map gives an empty string through getValue.
	 */
	public void init(@NonNull Context context, @NonNull final String appKey, @NonNull final String appId,
			final String channel, final Map<String, String> map) {
		AdSdkConfig.appKey = appKey;
		AdSdkConfig.appId = appId;
		AdSdkConfig.appVersion = AdRequestParams.getAppVersion(context);
		AdSdkConfig.deviceId = getValue(map, "deviceId");
		// Writes the caller's id into DeviceIdProvider, so later getDeviceId calls there return
		// this value instead of one the provider computes.
		DeviceIdProvider.getInstance(context).setDeviceId(AdSdkConfig.deviceId);
		ScreenUtils.initScreenSize(context);
		AdSdkConfig.screenHeight = "" + ScreenUtils.getScreenHeight();
		AdSdkConfig.screenWidth = "" + ScreenUtils.getScreenWidth();

		if (StringUtils.isEmpty(channel)) {
			AdSdkConfig.channel = "";
		} else {
			AdSdkConfig.channel = channel;
		}
		// 设置设备信息
		DeviceInfoHolder.getInstance().setMac(DeviceIdProvider.getInstance(context).getSystemId());
		DeviceInfoHolder.getInstance().setOperator(getValue(map, "provider"));
		DeviceInfoHolder.getInstance()
				.setAdid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		DeviceInfoHolder.getInstance().setImei(getValue(map, "imsi"));
		DeviceIdProvider.getInstance(context).setImei(DeviceInfoHolder.getInstance().getMac());
		DeviceInfoHolder.getInstance().setDeviceWidth(AdSdkConfig.screenWidth);
		DeviceInfoHolder.getInstance().setDeviceHeight(AdSdkConfig.screenHeight);
		DeviceInfoHolder.getInstance().setNetworkType(getValue(map, "deviceId"));
		try {
			WebView webView = new WebView(context);
			webView.layout(0, 0, 0, 0);
			WebSettings settings = webView.getSettings();
			if (settings != null) {
				DeviceInfoHolder.getInstance().setUserAgent(settings.getUserAgentString());
			}
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when the map is null or lacks the key. If the key is present with a
	 * null value, null is returned. For example, getValue(null, "deviceId") yields "", while a map
	 * holding deviceId=null yields null.
	 */
	private String getValue(final Map<String, String> map, final String key) {
		return map != null && map.containsKey(key) ? map.get(key) : "";
	}

	/**
	 * 获取列表广告
	 */
	public void getListAds(@NonNull Activity context, String fid, String mark, String cityid, String birthday,
			String uid, ResponseListener2 callback) {

		// Passes a null extra map, so only the five named fields go into the request.
		getListAds(context, fid, mark, cityid, birthday, uid, null, callback);
	}

	/**
	 * Builds a fresh map from the named arguments and copies etra in last. An etra key that equals
	 * one of the named keys therefore replaces it; for example, an etra uid of "42" overrides the
	 * uid argument.
	 */
	public void getListAds(@NonNull Activity context, String ids, String mark, String cityid, String birthday,
			String uid, Map<String, Object> etra, ResponseListener2 callback) {
		Map<String, Object> defaultEntity = new HashMap<String, Object>();
		defaultEntity.put(FID, ids);
		defaultEntity.put(MARK, mark);
		defaultEntity.put(CITYID, cityid);
		defaultEntity.put(BBRITHDY, birthday);
		defaultEntity.put(UID, uid);
		if (etra != null && etra.size() > 0)
			defaultEntity.putAll(etra);

		getListAds(context, defaultEntity, callback);

	}

	/**
	 * 获取列表广告
	 * 
	 * @param defaultEntity
	 */
	public void getListAds(final @NonNull Activity context, final Map<String, Object> defaultEntity,
			final ResponseListener2 listener) {
		// A null map ends the call silently, with no listener callback. The normal, screen and
		// video variants report onFailure in the same case.
		if (defaultEntity == null) {
			return;
		}
		String listAdUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.listAdsUrl, defaultEntity);
		// The anonymous subclass hooks the request lifecycle: onStart forwards to
		// listener.onStart, onError forwards the Volley message, and onSuccess validates and
		// dispatches the body.
		GsonRequest request = new GsonRequest<String>(listAdUrl, String.class) {
			@Override
			protected void onStart() {
				super.onStart();
				if (listener != null) {
					listener.onStart();
				}
			}

			@Override
			protected void onError(com.android.volley.VolleyError error) {
				super.onError(error);
				if (listener != null) {
					// The message from VolleyError may be null and is passed on unchanged.
					listener.onFailure(error.getMessage());
				}
			}

			@Override
			protected void onSuccess(@NonNull String response) {
				super.onSuccess(response);
				try {
					// When ResponseParser rejects the body, the raw response is passed to
					// onFailure so the caller can inspect it.
					boolean isSuccess = ResponseParser.isSuccess(response);
					if (!isSuccess) {
						if (listener != null) {
							listener.onFailure(response);
						}
					} else {
						// uid and trackType are cast to String. A value of another type throws
						// ClassCastException, which the catch below only prints, so in this
						// variant the listener hears nothing.
						String uid = null;
						if (defaultEntity.containsKey(UID)) {
							uid = (String) defaultEntity.get(UID);
						}
						String trackType = null;
						if (defaultEntity.containsKey("trackType")) {
							trackType = (String) defaultEntity.get("trackType");
						}
						// For list ads the parsing, the listener callback and the tracking are all
						// left to AdResponseHandler. This method does not build a model itself.
						AdResponseHandler.handleListAdsResponse(response, listener, context, uid, trackType);
					}
				} catch (Exception e) {
					// Unlike the other fetch paths, an exception here is printed only and the
					// listener is not told.
					e.printStackTrace();
				}
			}
		};

		// The URL is handed to RequestManager together with the request.
		RequestManager.getInstance(context).addRequest(request, listAdUrl);
	}
    
	/**
	 * 获取普通广告
	 */
	public void getNormalAds(@NonNull Context context, String fid, String mark, String cityid, String birthday,
			String uid, ResponseListener2 callback) {

		// Passes a null extra map, so only the named fields are sent.
		getNormalAds(context, fid, mark, cityid, birthday, uid, null, callback);
	}

	/**
	 * Same merge as for list ads: extra entries are copied last and win on key clashes.
	 */
	public void getNormalAds(@NonNull Context context, String fid, String mark, String cityid, String birthday,
			String uid, Map<String, Object> extra, ResponseListener2 callback) {
		Map<String, Object> defaultEntity = new HashMap<String, Object>();
		defaultEntity.put(FID, fid);
		defaultEntity.put(MARK, mark);
		defaultEntity.put(CITYID, cityid);
		defaultEntity.put(BBRITHDY, birthday);
		defaultEntity.put(UID, uid);
		if (extra != null && extra.size() > 0)
			defaultEntity.putAll(extra);

		getNormalAds(context, defaultEntity, callback);
	}

	/**
	 * 获取普通广告
	 */
	public void getNormalAds(final @NonNull Context context, final Map<String, Object> defaultEntity,
			final ResponseListener2 listener) {
		// A null map is reported as onFailure with a message saying the parameters must not be
		// empty, and the request is never queued.
		if (defaultEntity == null) {
			if (listener != null) {
				listener.onFailure("参数不能为空!");
			}

			return;
		}
		String homeAdUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.normalAdsUrl, defaultEntity);
		GsonRequest request = new GsonRequest<String>(homeAdUrl, String.class) {
			@Override
			protected void onStart() {
				super.onStart();

				if (listener != null) {
					listener.onStart();
				}
			}

			@Override
			protected void onError(com.android.volley.VolleyError error) {
				super.onError(error);

				if (listener != null) {
					listener.onFailure(error.getMessage());
				}
			}

			@Override
			protected void onSuccess(@NonNull String response) {
				super.onSuccess(response);
				try {
					boolean isSuccess = ResponseParser.isSuccess(response);
					if (!isSuccess) {
						if (listener != null) {
							listener.onFailure(response);
						}
					} else {
						Gson gson = new Gson();
						NormalAdsResponse model = gson.fromJson(response, NormalAdsResponse.class);

						if (listener != null) {
							// The listener gets the model before any tracking runs, so tracking
							// still happens after the callback returns. If the listener throws,
							// the catch also sends onFailure.
							listener.onNormalAdsSuccess(model, response);// 执行回调
						}
						// 统计请求次数
						if (defaultEntity != null && defaultEntity.size() > 0 && defaultEntity.containsKey(STATISTICS)) {
							if (1 == StringUtils.toInt(defaultEntity.get(STATISTICS))) {
								return;
							}
						}
						String uid = null;
						if (defaultEntity.containsKey(UID)) {
							uid = (String) defaultEntity.get(UID);
						}
						if (defaultEntity.containsKey("trackType")) {
							// The model is not null-checked on this path. If Gson returned null,
							// this assignment throws, and the catch sends onFailure after
							// onNormalAdsSuccess has already been called.
							model.trackType = (String) defaultEntity.get("trackType");
						}
						// AdTracker receives the model with trackType already copied onto it,
						// together with the uid.
						AdTracker.trackNormalAds(context, model, uid);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						// Concatenating with an empty string always produces a String for the
						// failure message.
						listener.onFailure("" + response);
					}
				}
			}
		};

		RequestManager.getInstance(context).addRequest(request, homeAdUrl);
	}

	/**
	 * 获取开屏广告
	 */
	public void getScreenAds(@NonNull Context context, ResponseListener2 callback, String uid) {

		// Passes a null extra map, so only the uid is sent.
		getScreenAds(context, callback, uid, null);
	}

	/**
	 * Unlike the list and normal builders, only the uid goes in, along with any extras; no fid,
	 * mark, city or birthday is included.
	 */
	public void getScreenAds(@NonNull Context context, ResponseListener2 callback, String uid,
			Map<String, Object> extra) {
		Map<String, Object> defaultEntity = new HashMap<String, Object>();
		defaultEntity.put(UID, uid);
		if (extra != null && extra.size() > 0)
			defaultEntity.putAll(extra);
		getScreenAds(context, callback, defaultEntity);
	}

	/**
	 * 获取开屏广告，请求参数中附带屏幕宽高
	 */
	public void getScreenAds(final @NonNull Context context, final ResponseListener2 callback,
			final Map<String, Object> defaultEntity) {
		if (defaultEntity == null) {
			if (callback != null) {
				callback.onFailure("参数不能为空!");
			}

			return;
		}
		// Writes height and width into the caller's map, so a map passed to this overload directly
		// still holds these entries after the call. The values are whatever init last stored in
		// AdSdkConfig.
		defaultEntity.put("height", AdSdkConfig.screenHeight);
		defaultEntity.put("width", AdSdkConfig.screenWidth);
		String screenAdUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.screenAdsUrl, defaultEntity);
		GsonRequest request = new GsonRequest<String>(screenAdUrl, String.class) {
			@Override
			protected void onStart() {
				super.onStart();

				if (callback != null) {
					callback.onStart();
				}
			}

			@Override
			protected void onError(com.android.volley.VolleyError error) {
				super.onError(error);

				if (callback != null) {
					callback.onFailure(error.getMessage());
				}
			}

			@Override
			protected void onSuccess(@NonNull String response) {
				super.onSuccess(response);
				try {
					boolean isSuccess = ResponseParser.isSuccess(response);
					if (!isSuccess) {
						if (callback != null) {
							callback.onFailure(response);
						}
					} else {
						Gson gson = new Gson();
						ScreenAdsResponse model = gson.fromJson(response, ScreenAdsResponse.class);

						if (callback != null) {
							// Tracking runs only when a callback exists and the model has data.
							// With a null callback the response is parsed but nothing is tracked
							// or reported.
							if (model != null && model.data != null) {
								// 数据统计
								String uid = null;
								if (defaultEntity.containsKey(UID)) {
									uid = (String) defaultEntity.get(UID);
								}

								if (defaultEntity.containsKey("trackType")) {
									model.trackType = (String) defaultEntity.get("trackType");
								}

								// The pv_code URLs fire only when track_type is exactly "normal".
								// The cb URLs fire for every track type.
								if ("normal".equals(model.data.track_type)) {
									AdTracker.fireTrackingUrls(context, model.data.pv_code, uid);
								}

								AdTracker.fireTrackingUrls(context, model.data.cb, uid);
							}
							// The success callback runs even when the model or its data is null,
							// and always after any tracking.
							callback.onScreenAdsSuccess(model, response);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onFailure("" + response);
					}
				}
			}
		};

		RequestManager.getInstance(context).addRequest(request, screenAdUrl);
	}

	/**
	 * 获取搜索话题推荐
	 */
	public void getSearchTopics(@NonNull Context context, Map<String, Object> params, ResponseListener2 callback) {

		// A null params map returns with no callback at all. On the two validation failures the
		// callback is called without a null check, so callers must pass a listener.
		if (params != null) {
			if (!params.containsKey(KEYWORD)) {
				callback.onFailure("缺少必要的参数");
			} else {
				String keyword = (String) params.get(KEYWORD);
				if (StringUtils.isEmpty(keyword)) {
					callback.onFailure("搜索关键字不能为空");
				} else {
					// The URL is built from the caller's map as given; unlike screen ads, no
					// fields are added to it.
					String searchHostUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.searchTopicsUrl, params);

					// GsonRequest has a params field of its own, which hides the parameter inside the request
					final Map<String, Object> searchParams = params;
					GsonRequest<String> requst = new GsonRequest<String>(searchHostUrl, String.class) {
						@Override
						protected void onStart() {
							super.onStart();

							if (callback != null) {
								callback.onStart();
							}
						}

						@Override
						protected void onError(com.android.volley.VolleyError error) {
							super.onError(error);

							if (callback != null) {
								callback.onFailure(error.getMessage());
							}
						}

						@Override
						protected void onSuccess(@NonNull String response) {
							super.onSuccess(response);
							try {
								boolean isSuccess = ResponseParser.isSuccess(response);
								if (!isSuccess) {
									if (callback != null) {
										callback.onFailure(response);
									}
								} else {
									Gson gson = new Gson();
									SearchTopicsResponse model = gson.fromJson(response, SearchTopicsResponse.class);
									// Tracking depends on a callback being present; with a null
									// callback the response is parsed but nothing is fired.
									if (callback != null) {
										if (model != null && model.data != null) {
											// 数据统计
											String uid = null;
											if (searchParams.containsKey(UID)) {
												uid = (String) searchParams.get(UID);
											}
											// pv_code and cb URLs are both fired here, with no
											// check of a track type as in screen ads.
											AdTracker.fireTrackingUrls(context, model.data.pv_code, uid);
											AdTracker.fireTrackingUrls(context, model.data.cb, uid);
										}
										callback.onSearchTopicsSuccess(model, response);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onFailure("" + response);
								}
							}
						}
					};

					RequestManager.getInstance(context).addRequest(requst, searchHostUrl);
				}
			}
		}
	}

	/**
	 * 获取搜索用户推荐
	 */
	public void getSearchUsers(@NonNull Context context, Map<String, Object> params, ResponseListener2 callback) {

		// Same validation and flow as getSearchTopics, differing only in the base URL used below.
		if (params != null) {
			if (!params.containsKey(KEYWORD)) {
				callback.onFailure("缺少必要的参数");
			} else {
				String keyword = (String) params.get(KEYWORD);
				if (StringUtils.isEmpty(keyword)) {
					callback.onFailure("搜索关键字不能为空");
				} else {
					// Built from UrlConfig.searchUsersUrl with the caller's params unchanged.
					String searchHostUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.searchUsersUrl, params);

					// GsonRequest has a params field of its own, which hides the parameter inside the request
					final Map<String, Object> searchParams = params;
					GsonRequest<String> requst = new GsonRequest<String>(searchHostUrl, String.class) {
						@Override
						protected void onStart() {
							super.onStart();

							if (callback != null) {
								callback.onStart();
							}
						}

						@Override
						protected void onError(com.android.volley.VolleyError error) {
							super.onError(error);

							if (callback != null) {
								callback.onFailure(error.getMessage());
							}
						}

						@Override
						protected void onSuccess(@NonNull String response) {
							super.onSuccess(response);
							try {
								boolean isSuccess = ResponseParser.isSuccess(response);
								if (!isSuccess) {
									if (callback != null) {
										callback.onFailure(response);
									}
								} else {
									Gson gson = new Gson();
									// The body is parsed as SearchTopicsResponse and reported
									// through onSearchTopicsSuccess, the same model and callback
									// that topic searches use.
									SearchTopicsResponse model = gson.fromJson(response, SearchTopicsResponse.class);
									if (callback != null) {
										if (model != null && model.data != null) {
											// 数据统计
											String uid = null;
											if (searchParams.containsKey(UID)) {
												uid = (String) searchParams.get(UID);
											}
											AdTracker.fireTrackingUrls(context, model.data.pv_code, uid);
											AdTracker.fireTrackingUrls(context, model.data.cb, uid);
										}
										callback.onSearchTopicsSuccess(model, response);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onFailure("" + response);
								}
							}
						}
					};

					RequestManager.getInstance(context).addRequest(requst, searchHostUrl);
				}
			}
		}
	}

	/**
	 * 获取搜索ASK推荐
	 */
	public void getSearchAsks(@NonNull Context context, Map<String, Object> params, ResponseListener2 callback) {

		// Same validation and flow as getSearchTopics; only the base URL differs.
		if (params != null) {
			if (!params.containsKey(KEYWORD)) {
				callback.onFailure("缺少必要的参数");
			} else {
				String keyword = (String) params.get(KEYWORD);
				if (StringUtils.isEmpty(keyword)) {
					callback.onFailure("搜索关键字不能为空");
				} else {
					String searchHostUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.searchAsksUrl, params);

					// GsonRequest has a params field of its own, which hides the parameter inside the request
					final Map<String, Object> searchParams = params;
					GsonRequest<String> requst = new GsonRequest<String>(searchHostUrl, String.class) {
						@Override
						protected void onStart() {
							super.onStart();

							if (callback != null) {
								callback.onStart();
							}
						}

						@Override
						protected void onError(com.android.volley.VolleyError error) {
							super.onError(error);

							if (callback != null) {
								callback.onFailure(error.getMessage());
							}
						}

						@Override
						protected void onSuccess(@NonNull String response) {
							super.onSuccess(response);
							try {
								boolean isSuccess = ResponseParser.isSuccess(response);
								if (!isSuccess) {
									if (callback != null) {
										callback.onFailure(response);
									}
								} else {
									Gson gson = new Gson();
									// Parsed into SearchTopicsResponse and reported through
									// onSearchTopicsSuccess, as for topics and users.
									SearchTopicsResponse model = gson.fromJson(response, SearchTopicsResponse.class);
									if (callback != null) {
										if (model != null && model.data != null) {
											// 数据统计
											String uid = null;
											if (searchParams.containsKey(UID)) {
												uid = (String) searchParams.get(UID);
											}
											AdTracker.fireTrackingUrls(context, model.data.pv_code, uid);
											AdTracker.fireTrackingUrls(context, model.data.cb, uid);
										}
										callback.onSearchTopicsSuccess(model, response);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onFailure("" + response);
								}
							}
						}
					};

					RequestManager.getInstance(context).addRequest(requst, searchHostUrl);
				}
			}
		}
	}

	/**
	 * 获取搜索百科推荐
	 */
	public void getSearchKownledges(@NonNull Context context, Map<String, Object> params, ResponseListener2 callback) {

		// Same validation and flow as getSearchTopics; only the base URL differs.
		if (params != null) {
			if (!params.containsKey(KEYWORD)) {
				callback.onFailure("缺少必要的参数");
			} else {
				String keyword = (String) params.get(KEYWORD);
				if (StringUtils.isEmpty(keyword)) {
					callback.onFailure("搜索关键字不能为空");
				} else {
					String searchHostUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.searchKnowledgesUrl,
							params);

					// GsonRequest has a params field of its own, which hides the parameter inside the request
					final Map<String, Object> searchParams = params;
					GsonRequest<String> requst = new GsonRequest<String>(searchHostUrl, String.class) {
						@Override
						protected void onStart() {
							super.onStart();

							if (callback != null) {
								callback.onStart();
							}
						}

						@Override
						protected void onError(com.android.volley.VolleyError error) {
							super.onError(error);

							if (callback != null) {
								callback.onFailure(error.getMessage());
							}
						}

						@Override
						protected void onSuccess(@NonNull String response) {
							super.onSuccess(response);
							try {
								boolean isSuccess = ResponseParser.isSuccess(response);
								if (!isSuccess) {
									if (callback != null) {
										callback.onFailure(response);
									}
								} else {
									Gson gson = new Gson();
									// Parsed into SearchTopicsResponse and reported through
									// onSearchTopicsSuccess, as in the other search recommendation
									// methods.
									SearchTopicsResponse model = gson.fromJson(response, SearchTopicsResponse.class);
									if (callback != null) {
										if (model != null && model.data != null) {
											// 数据统计
											String uid = null;
											if (searchParams.containsKey(UID)) {
												uid = (String) searchParams.get(UID);
											}
											AdTracker.fireTrackingUrls(context, model.data.pv_code, uid);
											AdTracker.fireTrackingUrls(context, model.data.cb, uid);
										}
										callback.onSearchTopicsSuccess(model, response);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onFailure("" + response);
								}
							}
						}
					};

					RequestManager.getInstance(context).addRequest(requst, searchHostUrl);
				}
			}
		}
	}

	/**
	 * 获取搜索结果推荐广告
	 */
	public void getSearchApp(@NonNull Context context, Map<String, Object> params, ResponseListener2 callback) {

		// Same keyword validation as the other search methods. The response is parsed into
		// SearchAdResponse and reported through onSearchAdSuccess.
		if (params != null) {
			if (!params.containsKey(KEYWORD)) {
				callback.onFailure("缺少必要的参数");
			} else {
				String keyword = (String) params.get(KEYWORD);
				if (StringUtils.isEmpty(keyword)) {
					callback.onFailure("搜索关键字不能为空");
				} else {
					String searchHostUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.searchAppUrl, params);

					// GsonRequest has a params field of its own, which hides the parameter inside the request
					final Map<String, Object> searchParams = params;
					GsonRequest<String> requst = new GsonRequest<String>(searchHostUrl, String.class) {
						@Override
						protected void onStart() {
							super.onStart();

							if (callback != null) {
								callback.onStart();
							}
						}

						@Override
						protected void onError(com.android.volley.VolleyError error) {
							super.onError(error);

							if (callback != null) {
								callback.onFailure(error.getMessage());
							}
						}

						@Override
						protected void onSuccess(@NonNull String response) {
							super.onSuccess(response);
							try {
								boolean isSuccess = ResponseParser.isSuccess(response);
								if (!isSuccess) {
									if (callback != null) {
										callback.onFailure(response);
									}
								} else {
									Gson gson = new Gson();
									SearchAdResponse model = gson.fromJson(response, SearchAdResponse.class);
									if (callback != null) {
										if (model != null && model.data != null) {
											// 数据统计
											String uid = null;
											if (searchParams.containsKey(UID)) {
												uid = (String) searchParams.get(UID);
											}
											// Instead of firing the pv_code and cb lists directly,
											// the whole model is handed to
											// AdTracker.trackSearchAds together with the uid.
											AdTracker.trackSearchAds(context, model, uid);
										}
										callback.onSearchAdSuccess(model, response);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (callback != null) {
									callback.onFailure("" + response);
								}
							}
						}
					};

					RequestManager.getInstance(context).addRequest(requst, searchHostUrl);
				}
			}
		}
	}

	/**
	 * 获取视频广告
	 */
	public void getVideoAds(@NonNull Context context, String fid, String mark, String cityid, String birthday,
			String uid, ResponseListener2 callback) {

		// Passes a null extra map, so only the named fields are sent.
		getVideoAds(context, fid, mark, cityid, birthday, uid, null, callback);
	}

	public void getVideoAds(@NonNull Context context, String ids, String mark, String cityid, String birthday,
			String uid, Map<String, Object> extra, ResponseListener2 callback) {
		// 组装参数
		Map<String, Object> defaultEntity = new HashMap<String, Object>();
		// Same merge rules as for list and normal ads: extras are applied last and override named
		// keys.
		defaultEntity.put(FID, ids);
		defaultEntity.put(MARK, mark);
		defaultEntity.put(CITYID, cityid);
		defaultEntity.put(BBRITHDY, birthday);
		defaultEntity.put(UID, uid);
		if (extra != null && extra.size() > 0)
			defaultEntity.putAll(extra);

		getVideoAds(context, defaultEntity, callback);
	}

	public void getVideoAds(final @NonNull Context context, final Map<String, Object> defaultEntity,
			final ResponseListener2 listener) {
		// A null map is reported as onFailure and the request is never queued.
		if (defaultEntity == null) {
			if (listener != null) {
				listener.onFailure("参数不能为空!");
			}

			return;
		}
		String videoAdUrl = AdRequestParams.buildRequestUrl(context, UrlConfig.videoAdsUrl, defaultEntity);
		GsonRequest request = new GsonRequest<String>(videoAdUrl, String.class) {
			@Override
			protected void onStart() {
				super.onStart();

				if (listener != null) {
					listener.onStart();
				}
			}

			@Override
			protected void onError(com.android.volley.VolleyError error) {
				super.onError(error);

				if (listener != null) {
					listener.onFailure(error.getMessage());
				}
			}

			@Override
			protected void onSuccess(@NonNull String response) {
				super.onSuccess(response);
				try {
					boolean isSuccess;
					isSuccess = ResponseParser.isSuccess(response);
					if (!isSuccess) {
						if (listener != null) {
							listener.onFailure(response);
						}
					} else {
						Gson gson = new Gson();
						VideoAdsResponse model = gson.fromJson(response, VideoAdsResponse.class);

						if (listener != null) {
							// Unlike the screen and search paths, the tracking below does not
							// depend on a listener being set. It runs only after the callback has
							// returned.
							listener.onVideoAdsSuccess(model, response);
						}

						// 数据统计
						if (model != null && model.data != null) {
							// uid stays null when the map has no UID entry, and it is passed to
							// AdTracker as null.
							String uid = null;
							if (defaultEntity.containsKey(UID)) {
								uid = (String) defaultEntity.get(UID);
							}
							AdTracker.fireTrackingUrls(context, model.data.pv_code, uid);
							AdTracker.fireTrackingUrls(context, model.data.cb, uid);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure("" + response);
					}
				}
			}
		};

		RequestManager.getInstance(context).addRequest(request, videoAdUrl);
	}

	/**
	 * Fire-and-forget request with no listener. It adds platform=app to the caller's map, which
	 * changes that map. A null map skips the put and is passed to buildRequestUrl as null.
	 */
	public void requestThreadMonitor(@NonNull final Activity activity, final Map<String, Object> params) {
		if (params != null) {
			params.put("platform", "app");
		}
		String monitorUrl = AdRequestParams.buildRequestUrl(activity, UrlConfig.threadMonitorUrl, params);
		GsonRequest request = new GsonRequest<String>(monitorUrl, String.class) {
			@Override
			protected void onStart() {
				super.onStart();
			}

			@Override
			protected void onError(com.android.volley.VolleyError error) {
				// Errors are absorbed with no retry or report.
				super.onError(error);

			}

			@Override
			protected void onSuccess(@NonNull String response) {
				super.onSuccess(response);
				try {
					Gson gson = new Gson();
					// The body goes straight to Gson without a ResponseParser check, so any
					// parseable body that has data triggers the tracking below.
					ThreadMonitorResponse monitor = gson.fromJson(response, ThreadMonitorResponse.class);
					if (monitor != null && monitor.data != null) {
						// Every URL in data.list is fired with an empty uid.
						AdTracker.fireTrackingUrls(activity, monitor.data.list, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Queued through the same RequestManager as the ad fetches, using the activity as context.
		RequestManager.getInstance(activity).addRequest(request, monitorUrl);
	}
}
