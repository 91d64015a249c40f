/*
 * Contract for a single HTTP request with a typed Response, run synchronously or through a
 * callback, and able to be cancelled, cloned and asked for its okhttp3 Request.
 */
package network.rxokhttp.call;

import java.io.IOException;

import okhttp3.Request;

public interface Call<T> extends Cloneable {
    /**
     * 同步发送请求
     */
    Response<T> execute() throws IOException;

    /**
     * 异步发送请求
     * @param callback 结果回调
     */
    void enqueue(Callback<T> callback);

    /**
     * 是否已经发送请求
     */
    boolean isExecuted();

    /**
     * 取消请求
     */
    void cancel();

    /**
     * 是否被取消
     */
    boolean isCanceled();

    Call<T> clone();

    /**
     * 获取请求参数
     */
    Request request();
}
