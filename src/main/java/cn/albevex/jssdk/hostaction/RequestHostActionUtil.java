/*
 * Fetches the allow lists that HostUtil checks against. checkWhiteList sends a request with Volley
 * and parses the reply with Gson. Only when the reply's code is "0" does it store the data in the
 * shared static bean. If the request fails, bean keeps its earlier value, which is null at start,
 * so HostUtil allows everything until a good reply arrives.
 */
package cn.albevex.jssdk.hostaction;

import android.content.Context;

import cn.albevex.jssdk.bean.HostActionBean;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

public class RequestHostActionUtil {

	private static String URL;
	public static HostActionBean bean;

	public static void checkWhiteList(Context context, String url) {
		if (!HostUtil.debug) {
			URL = url;
			// 0 = GET
			StringRequest request = new StringRequest(
					0, URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								if (response != null && !"".equals(response)) {
									HostActionResponse hostbean = new Gson().fromJson(
											response, HostActionResponse.class);
									if (hostbean != null
											&& "0".equals(hostbean.code)) {
										// This is set later, on the response callback, so checks
										// made before then still see the previous bean.
										bean = hostbean.data;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}
					});
			// Each call builds a new request queue, and the null stack lets Volley pick its
			// default HTTP stack.
			Volley.newRequestQueue(context, (BaseHttpStack) null).add(request);
		}
	}

	public static void setDebug(boolean isdebug) {
		HostUtil.debug = isdebug;
	}

	public static void setURL(String url) {
		URL = url;
	}
}
