/*
 * Parses a list-ads JSON body with Gson and stamps the caller's trackType onto it. It then fires
 * the response's tracking URLs through AdTracker and hands the parsed object to the listener.
 */
package cn.albevex.adsdk.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.albevex.adsdk.http.listener.ResponseListener2;
import cn.albevex.adsdk.model.ListAdsResponse;

import com.google.gson.Gson;

public class AdResponseHandler {

	/**
	 * On a parse error the listener gets onFailure and then still gets onListAdsSuccess with a
	 * null response. AdTracker.trackListAds does nothing for null.
	 */
	public static void handleListAdsResponse(@NonNull String responseStr,
			ResponseListener2 listener, Activity ctx,String channel,String trackType) {
		ListAdsResponse response = null;
		try {
			response = new Gson().fromJson(responseStr, ListAdsResponse.class);
			if(null != response && !TextUtils.isEmpty(trackType)){
				response.trackType = trackType;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure("解析错误\n" + responseStr);
			}
		}
		AdTracker.trackListAds(ctx, response, channel);
		if (listener != null) {
			listener.onListAdsSuccess(null,response, responseStr);
		}
	}
}
