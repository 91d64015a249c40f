/*
 * Fires ad tracking URLs as fire-and-forget Volley GET requests. The track methods pick which URL
 * lists of a parsed ad response to fire. fireTrackingUrl rewrites each URL by setting its uid
 * pair, appending a t timestamp when missing and substituting device macros. It then queues the
 * request through RequestManager with a User-agent header.
 */
package cn.albevex.adsdk.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.adsdk.AdSdkConfig;
import cn.albevex.adsdk.http.HeaderStringRequest;
import cn.albevex.adsdk.http.RequestManager;
import cn.albevex.adsdk.model.ListAdsModel;
import cn.albevex.adsdk.model.ListAdsResponse;
import cn.albevex.adsdk.model.ListNormalAdsModel;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.SearchAdMode;
import cn.albevex.adsdk.model.SearchAdResponse;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTracker {

	/**
	 * Adds t as milliseconds since the epoch, and only when the URL has no non-empty t; an
	 * existing t is kept. Uri.getQueryParameter throws UnsupportedOperationException on
	 * non-hierarchical URIs, and then the URL is returned unchanged.
	 */
	private static String appendTimestamp(String rawUrl) {
		String newUrl = rawUrl;
		try {
			Uri rawUri = Uri.parse(rawUrl);
			String t = rawUri.getQueryParameter("t");

			if (StringUtils.isEmpty(t)) {
				long timeInMillis = System.currentTimeMillis();
				Uri newUri = rawUri.buildUpon()
						.appendQueryParameter("t", String.valueOf(timeInMillis)).build();
				newUrl = newUri.toString();
			}
		} catch (UnsupportedOperationException ex) {
			ex.printStackTrace();
		}
		return newUrl;
	}

	/**
	 * Splits on & and rewrites each piece that begins with uid=. So "a=1&uid=7" with uid "42"
	 * becomes "a=1&uid=42", and with an empty uid it becomes "a=1&uid=0". A uid right after ? is
	 * not matched, because that piece starts with the URL path.
	 */
	private static String replaceUid(String pvCode, String uid) {
		String[] split = pvCode.split("[&]");
		if (split == null || split.length == 0) {
			return pvCode;
		}
		StringBuilder builder = new StringBuilder();
		for (String s : split) {
			if (s.startsWith("uid=")) {
				if (TextUtils.isEmpty(uid)) {
					s = "uid=0";
				} else {
					s = "uid=" + uid;
				}
			}
			builder.append(s).append("&");
		}
		pvCode = builder.substring(0, builder.length() - 1);
		return pvCode;
	}

	private static String replaceIfPresent(String url, String macro,
			String value) {
		if (!StringUtils.isEmptyOrNull(value)) {
			url = url.replace(macro, value);
		}
		return url;
	}

	/**
	 * When a model has a track_type, its pv_code URLs fire only if it is "normal"; with no
	 * track_type they always fire. The cb URLs fire for every model.
	 */
	public static void trackListAds(Context context, ListAdsResponse response,String channel) {
		if (response != null && response.data != null							
				&& response.data.list != null) {			
			for (ListAdsModel.ListBean model : response.data.list) {
				if (!TextUtils.isEmpty(model.track_type)) {
					if ("normal".equals(model.track_type)) {
						fireTrackingUrls(context, model.pv_code, channel);
					}
				} else {
					fireTrackingUrls(context, model.pv_code, channel);
				}
				fireTrackingUrls(context, model.cb, channel);
				
			}
		}
	}
	
	/**
	 * Unlike trackListAds, the gate here is the response-level trackType. When it is set, each
	 * model's pv_code fires only if the model's own track_type is "normal".
	 */
	public static void trackNormalAds(Context context, NormalAdsResponse response,String channel) {
		if (response != null && response.data != null							
				&& response.data.list != null) {			
			for (ListNormalAdsModel.NormalAdsModel model : response.data.list) {
				if (!TextUtils.isEmpty(response.trackType)) {
					if ("normal".equals(model.track_type)) {
						fireTrackingUrls(context, model.pv_code, channel);
					}
				} else {
					fireTrackingUrls(context, model.pv_code, channel);
				}
				fireTrackingUrls(context, model.cb, channel);
				
			}
		}
	}
	
	/**
	 * A search response holds a single model, so its pv_code and cb lists each fire once.
	 */
	public static void trackSearchAds(Context context, SearchAdResponse response,String channel) {
		if (response != null && response.data != null) {
			SearchAdMode model = response.data;
			fireTrackingUrls(context, model.pv_code, channel);
			fireTrackingUrls(context, model.cb, channel);
		}
	}

	/**
	 * Empty URLs or a null context are dropped. The channel argument serves as the uid in both
	 * replaceUid and the __UID__ macro. The error listener is null, so failures go only through
	 * the retry policy: an 8000 ms timeout, one retry and a backoff multiplier of 1.
	 */
	public static void fireTrackingUrl(Context context,
			String url, String channel) {
		if (TextUtils.isEmpty(url) || context == null) {
			return;
		}
		context = context.getApplicationContext();
		url = appendTimestamp(replaceUid(url, channel));
		url = replaceMacros(context, url, channel);
		
		HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					    logResponse(response);
					}

                    public void logResponse(String response) {
						Log.e("SS",response);
                    }
                }, null);

        Map<String, String> headerMap = new HashMap<>();
        // Reads the static instance field directly, which is null until
        // DeviceInfoHolder.getInstance() has run once.
        headerMap.put("User-agent",DeviceInfoHolder.instance.getUserAgent());
        request.setHeaders(headerMap);
		request.setRetryPolicy(
				new DefaultRetryPolicy(8000, 1, 1f));

		RequestManager.getInstance(context)
				.addRequest(request, null);
	}

	public static void fireTrackingUrls(Context context,
			List<String> trackUrlList ,String channel) {
		if (trackUrlList != null) {
			for (String url : trackUrlList) {
				fireTrackingUrl(context, url,channel);
			}
		}
	}

	/**
	 * Each macro is replaced only when the URL contains it and its value is non-empty, so
	 * unmatched macros stay literal. __DEVICE__ gets the IMEI, __IMEI__ its MD5 hash and
	 * __MOBILEID__ the configured deviceId. The hash is computed only for a non-null IMEI.
	 */
	public static String replaceMacros(Context context, String url, String uid) {
		if (url == null) {
			return null;
		}
		String[] macros = { "__DEVICE__", "__UID__",
				"__IMEI__", "__MOBILEID__" };
		String imei = DeviceIdProvider.getInstance(context)
				.getImei();
		String imeiHash = "";
		if (imei != null) {
			imeiHash = DeviceIdProvider.getInstance(context)
					.getImeiHash();
		}

		String mobileId = AdSdkConfig.deviceId; 

		String[] values = {
				imei,
				uid,
				imeiHash,
				mobileId
		};

		for (int i = 0; i < macros.length; i++) {
			String macro = macros[i];
			String value = values[i];
			if (url.contains(macro) && !StringUtils.isEmpty(value)) {
				url = replaceIfPresent(url, macro, value);
			}
		}

		return url;
	}

}
