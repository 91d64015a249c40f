/*
 * requestAesKey passes a null tag to requestAesKeyWithTag, so both entry points share one body.
 */
package cn.albevex.socialec.http.passport;

public class AesKeyRequester {

    public void requestAesKey(final AesKeyBean aesKeyBean) {
        requestAesKeyWithTag(aesKeyBean, null);
    }

    public void requestAesKeyWithTag(final AesKeyBean aesKeyBean, String tag) {
    }
}
