/*
 * Pairs the raw OkHttp response with either a converted body or an error body. Each factory sets
 * exactly one of the two, and code, message and isSuccessful read through to the raw response.
 */
package network.rxokhttp.call;

import okhttp3.ResponseBody;

/**
 * One HTTP answer: the converted body of a successful response, or the unread error body of a
 * failed one.
 */
public final class Response<T> {
    private final okhttp3.Response rawResponse;
    private final T body;
    private final ResponseBody errorBody;

    private Response(okhttp3.Response rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(rawResponse, body, null);
    }

    /**
     * For example, a 404 built here has isSuccessful() false, body() null, and its error payload
     * in errorBody().
     */
    public static <T> Response<T> error(ResponseBody body, okhttp3.Response rawResponse) {
        return new Response<>(rawResponse, null, body);
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.message();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
