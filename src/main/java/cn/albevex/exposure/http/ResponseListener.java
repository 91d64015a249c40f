/*
 * Callback that HttpManager.PostData invokes, with no details, when an upload fails.
 */
package cn.albevex.exposure.http;

public interface ResponseListener {
	public void onErrorResponse();
}
