/*
 * Callback contract for a request: onStart, onSuccess with the typed value, onFailure with a tag,
 * and onFinish.
 */
package cn.albevex.socialec.http.callback;

public interface ResponseListener2<T> {
    void onStart();

    void onSuccess(T t);

    void onFailure(String tag);

    void onFinish();
}
