/*
 * Abstract ResponseListener2 that adds onError with an empty default, so subclasses override it
 * only when they need it.
 */
package cn.albevex.socialec.http.callback;

import cn.albevex.socialec.http.Result;

public abstract class SimpleCallback<T> implements ResponseListener2<T> {
    public void onError(String tag, Result.ErrorMsg error) {

    }
}
