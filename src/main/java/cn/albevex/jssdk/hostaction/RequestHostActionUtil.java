package cn.albevex.jssdk.hostaction;

import android.content.Context;

import cn.albevex.jssdk.bean.HostActionBean;

import com.android.volley.VolleyError;
import com.android.volley.a.f;
import com.android.volley.a.i;
import com.android.volley.a.j;
import com.google.gson.Gson;

public class RequestHostActionUtil {

	private static String URL;
	public static HostActionBean bean;

	public static void checkWhiteList(Context context, String url) {
		if (!HostUtil.debug) {
			URL = url;
			// 0 = GET
			i request = new i(
					0, URL,
					new com.android.volley.i.b_2<String>() {
						@Override
						public void onResponse(String response) {
							try {
								if (response != null && !"".equals(response)) {
									HostActionResponse hostbean = new Gson().fromJson(
											response, HostActionResponse.class);
									if (hostbean != null
											&& "0".equals(hostbean.code)) {
										bean = hostbean.data;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new com.android.volley.i.a_2() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}
					});
			j.a(context, (f) null).a(request);
		}
	}

	public static void setDebug(boolean isdebug) {
		HostUtil.debug = isdebug;
	}

	public static void setURL(String url) {
		URL = url;
	}
}
