/*
 * Extends PassportCallback with an AES key and a target class, which ResponseSubscriber reads to
 * decrypt and deserialise replies. onDataReceived is an empty hook that first receives the raw
 * response_data. The shorter constructor leaves the key null.
 */
package cn.albevex.socialec.http.passport;

import android.content.Context;

public class DecryptCallback<T> extends PassportCallback<T> {
    private String aesKey;
    private Class<T> dataClass;

    public DecryptCallback(Context context, Class<T> clazz) {
        this(context, null, clazz);
    }

    public DecryptCallback(Context context, String aesKey, Class<T> clazz) {
        super(context);
        this.aesKey = aesKey;
        dataClass = clazz;
    }

    public String getAesKey() {
        return aesKey;
    }

    public void onDataReceived(String encryptData) {
    }

    public Class<T> getDataClass() {
        return dataClass;
    }
}
