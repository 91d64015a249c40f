/*
 * Sends report data through one shared Volley request queue. PostData posts a raw byte body to the
 * report endpoint and passes only failures to an optional listener, while PostTrackData posts a
 * string map as form parameters to the track endpoint and just logs the outcome. Every request is
 * tagged with its creation time in milliseconds.
 */
package cn.albevex.exposure.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class HttpManager {

	private static final String URL = "https://collector.example/receive";

	private static final String TRACK_URL = "https://collector.example/receive/open";

	private static HttpManager instance;

	/**
	 * volley 队列
	 */
	private RequestQueue queue;

	Context context;

	private HttpManager(Context context) {
		this.context = context;
		queue = Volley.newRequestQueue(context);
	}

	/**
	 * Synchronized so concurrent first calls build only one queue; the context of the first call
	 * is kept and later contexts are ignored.
	 */
	public static synchronized HttpManager getInstance(Context context) {
		if (instance == null) {
			instance = new HttpManager(context);
		}
		return instance;

	}

	/**
	 * 
	 * 直接以字节数组作为请求体上传
	 * 
	 * @param raw
	 */
	public void PostData(byte[] raw) {
		PostData(raw, null);
	}

	/**
	 * 
	 * 直接以字节数组作为请求体上传，失败时通知listener
	 * 
	 * @param raw
	 */
	public void PostData(byte[] raw, final ResponseListener listener) {
		// Success is ignored; only an error reaches the listener, and with a null listener
		// failures go unreported.
		UploadRequest req = new UploadRequest(URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (listener != null)
					listener.onErrorResponse();
			}

		}, raw);

		req.setTag(System.currentTimeMillis());

		queue.add(req);
	}

	public void PostTrackData(final HashMap<String, String> paramMap) {
		// 1 = POST
		StringRequest sr = new StringRequest(1, TRACK_URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("Exposuer", response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("Exposuer", error.toString());
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Returns the caller's map itself, not a copy, as the form fields.
				return paramMap;
			}

		};
		sr.setTag(System.currentTimeMillis());
		queue.add(sr);
	}

}
