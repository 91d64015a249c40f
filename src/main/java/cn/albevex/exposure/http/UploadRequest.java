/*
 * A POST string request whose body is a caller-supplied byte array instead of encoded parameters,
 * while the response is still read as a string.
 */
package cn.albevex.exposure.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * 
 * @类描述 以原始字节数组作为请求体的POST请求
 * 
 */
public class UploadRequest extends StringRequest {

	private byte[] rawData;

	public UploadRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, byte[] raw) {
		// 1 = POST
		super(1, url, listener, errorListener);
		this.rawData = raw;

	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// With no raw bytes it falls back to StringRequest's own body built from getParams.
		return rawData == null ? super.getBody() : rawData;
	}
}
