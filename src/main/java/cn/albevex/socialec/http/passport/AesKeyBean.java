package cn.albevex.socialec.http.passport;

import java.io.Serializable;

/**
 * The passport's AES key (getKey operation): the key text and the time, in server seconds, when
 * it expires.
 */
public class AesKeyBean implements Serializable {
    private String key;
    private long expire;

    public String getKey() {
        return key;
    }

    /**
     * In seconds, so compare it with millis divided by 1000.
     */
    public long getExpire() {
        return expire;
    }
}
