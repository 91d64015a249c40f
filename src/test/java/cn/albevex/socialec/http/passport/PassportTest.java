/*
 * Runs PassportManager's encrypted exchange against StubServer, which starts once before any test.
 * login() MD5-hashes the password and asks runWithAesKey for the key. The requester then posts the
 * encrypted body through ApiClient, and DecryptCallback decrypts the reply into a token or an
 * error that Screens.await polls for. The tests share static state: the requester field, the
 * PassportManager key fields, and the UserSession and CacheManager singletons. The
 * checkLoginStatus tests therefore set the session's uid and token first and watch the cache entry
 * "encrypt_checkpassport_data".
 */
package cn.albevex.socialec.http.passport;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.cache.CacheManager;
import network.rxokhttp.utils.RxUtils;
import stubserver.StubServer;

/** The passport's AES key exchange and its encrypted operations, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassportTest {

    /** The key fetch holds its requester weakly: the test keeps the one in flight. */
    private static AesKeyRequester requester;

    /** Logs in through the passport's encrypted login operation, as the login screen does; the token. */
    public static String login(String username, String password) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<Object> answer = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("operation", "login");
        params.put("username", username);
        // Hex of the MD5 digest. Signum 1 keeps the BigInteger positive when the first byte's high
        // bit is set, and %032x pads with zeros, so a digest starting 0x0a still gives 32
        // characters beginning "0a".
        params.put("password", String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")))));
        // Storing the anonymous requester in the static field keeps it strongly reachable until
        // the callback fires.
        PassportManager.runWithAesKey(context, params, requester = new AesKeyRequester() {
            @Override
            public void requestAesKeyWithTag(AesKeyBean key, String body) {
                String url = RequestHelper.buildClientUrl(ApiUrls.indexUrl);
                ApiClient.getInstance().getApiService().post(url, body)
                        .compose(RxUtils.rxSchedulerObservable())
                        .subscribe(new ResponseSubscriber(context, url, new DecryptCallback<PassportUserInfoBean>(
                                context, key.getKey(), PassportUserInfoBean.class) {
                            @Override
                            public void onSuccess(String url, PassportUserInfoBean bean) {
                                // The token ends the await. A refused login ends it too, through
                                // onError, so the test fails with the error in the assertion
                                // message instead of waiting.
                                answer.set(bean.getApp_auth_token());
                            }

                            @Override
                            protected void onError(String url, cn.albevex.socialec.http.Result.ErrorMsg error) {
                                answer.set(error);
                            }
                        }));
            }
        });
        // Polls until either callback has stored something.
        await(() -> answer.get() != null);
        assertTrue("login refused: " + answer.get(), answer.get() instanceof String);
        return (String) answer.get();
    }

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void keyExchangeGivesAKeyThatLaterRequestsReuse() throws Exception {
        // Clearing the key makes it expired, so this first runWithAesKey has to fetch a new key
        // from the server.
        PassportManager.clearAesKey();
        assertTrue(PassportManager.isAesKeyExpired());
        final AtomicReference<AesKeyBean> first = new AtomicReference<>();
        // With null params no operation is sent. The test expects the plain requestAesKey callback
        // to receive the key.
        PassportManager.runWithAesKey(RuntimeEnvironment.getApplication(), null, requester = new AesKeyRequester() {
            @Override
            public void requestAesKey(AesKeyBean key) {
                first.set(key);
            }
        });
        await(() -> first.get() != null);
        // The exchanged key is expected to be 32 characters long.
        assertEquals(32, first.get().getKey().length());
        // The key is kept (encrypted) in the cache: a new process restores the same key from it.
        ReflectionHelpers.setStaticField(PassportManager.class, "aesKey", null);
        ReflectionHelpers.setStaticField(PassportManager.class, "encryptedKey", null);
        // The key still counts as valid with memory cleared, which shows validity is judged from
        // the cached copy.
        assertFalse(PassportManager.isAesKeyExpired());
        final AtomicReference<AesKeyBean> second = new AtomicReference<>();
        PassportManager.runWithAesKey(RuntimeEnvironment.getApplication(), null, requester = new AesKeyRequester() {
            @Override
            public void requestAesKey(AesKeyBean key) {
                second.set(key);
            }
        });
        await(() -> second.get() != null);
        // An equal key shows the second call restored the cached key instead of exchanging a new
        // one.
        assertEquals(first.get().getKey(), second.get().getKey());
    }

    @Test
    public void checkLoginStatusKeepsAValidLoginForADay() throws Exception {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.setUid("10001");
        // A token from a real login, so the server accepts it when the status is checked.
        session.setAppAuthToken(login("shopkeeper", "secret123"));
        // Removing the cached result forces checkLoginStatus to ask the server. The result
        // reappearing then signals that the check has finished.
        CacheManager.getInstance().remove("encrypt_checkpassport_data");
        PassportManager.checkLoginStatus(RuntimeEnvironment.getApplication());
        await(() -> CacheManager.getInstance().getAsString("encrypt_checkpassport_data") != null);
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void checkLoginStatusLogsOutAnExpiredLogin() throws Exception {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.setUid("10001");
        // A token that login never returned, which the check should reject by logging the session
        // out and leaving no cached result.
        session.setAppAuthToken("0123456789abcdef0123456789abcdef");
        PassportManager.checkLoginStatus(RuntimeEnvironment.getApplication());
        await(() -> !session.isLoggedIn());
        assertNull(CacheManager.getInstance().getAsString("encrypt_checkpassport_data"));
    }
}
