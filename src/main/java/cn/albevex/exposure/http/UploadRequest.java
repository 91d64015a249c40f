package cn.albevex.exposure.http;

import com.android.volley.AuthFailureError;
import com.android.volley.a.i;

/**
 * 
 * @类描述 以原始字节数组作为请求体的POST请求
 * 
 */
public class UploadRequest extends i {

	private byte[] rawData;

	public UploadRequest(String url, com.android.volley.i.b_2<String> listener,
			com.android.volley.i.a_2 errorListener, byte[] raw) {
		// 1 = POST
		super(1, url, listener, errorListener);
		this.rawData = raw;

	}

	@Override
	public String getBodyContentType() {
		// The content type says form-encoded even when the body is raw bytes.
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// A null raw array falls back to the form parameters body.
		return rawData == null ? super.getBody() : rawData;
	}
}
