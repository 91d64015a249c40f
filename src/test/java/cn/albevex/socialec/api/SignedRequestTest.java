/*
 * Sends signed shop API requests through ApiClient to the stub server, which is started once for
 * the class, and records each result in an Outcome through a ResponseObserver. Each test
 * subscribes, then await idles the main looper until the observer holds either data or a failure
 * code. The tests cover a signed GET, a POST with signed body parameters, and a GET whose source
 * parameter is changed after signing.
 */
package cn.albevex.socialec.api;

import static cn.albevex.socialec.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.base.bean.InitBean;
import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.user.UserSession;
import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;
import stubserver.StubServer;

/** Signed shop API requests through ApiClient to the stand-in server, read by ResponseObserver. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    /** What a ResponseObserver was told. */
    static class Outcome<T> {
        /**
         * Set by onSuccess; it stays null until a success arrives.
         */
        T data;
        /**
         * Set together with failureMsg by onFailure, and boxed so that null means no failure yet.
         */
        Integer failureCode;
        String failureMsg;

        /**
         * Either field being set ends the wait in await.
         */
        boolean done() {
            return data != null || failureCode != null;
        }
    }

    static <T> ResponseObserver<T> observer(final Outcome<T> outcome) {
        return new ResponseObserver<T>(null) {
            @Override
            public void onSuccess(T data) {
                outcome.data = data;
            }

            @Override
            public void onFailure(int code, String msg) {
                outcome.failureCode = code;
                outcome.failureMsg = msg;
            }
        }.setSilent(true);
    }

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void signedGetIsAnswered() throws Exception {
        Outcome<BaseResponse<InitBean>> outcome = new Outcome<>();
        // An empty parameter map is signed, and the returned full URL is what getInitData
        // requests.
        String url = RequestHelper.signGetUrl(ApiUrls.initUrl, new TreeMap<String, Object>());
        ApiClient.getInstance().getApiService().getInitData(url)
                .compose(RxUtils.<BaseResponse<InitBean>>rxSchedulerObservable())
                .subscribe(observer(outcome));
        await(outcome::done);
        // failureMsg serves as the assertion message, so a failed request shows the server's
        // reason.
        assertNotNull(outcome.failureMsg, outcome.data);
        assertEquals("index", outcome.data.data.getList().get(0).getApp_page_type());
        // The server's timestamp is in seconds and must be within a minute of the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - outcome.data.data.getTimestamp()) < 60);
    }

    @Test
    public void signedPostIsAnswered() throws Exception {
        // Logging out first means the request starts without a stored session.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).logout();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "10001");
        // The token comes from a real login as shopkeeper against the stub server.
        params.put("app_auth_token", cn.albevex.socialec.http.passport.PassportTest.login("shopkeeper", "secret123"));
        Outcome<BaseResponse<UserInfoBean>> outcome = new Outcome<>();
        ApiClient.getInstance().getApiService()
                .syncUserInfo(ApiUrls.syncUserUrl, RequestHelper.addSignParams(params))
                .compose(RxUtils.<BaseResponse<UserInfoBean>>rxSchedulerObservable())
                .subscribe(observer(outcome));
        await(outcome::done);
        assertNotNull(outcome.failureMsg, outcome.data);
        assertEquals("10001", outcome.data.data.getUid());
    }

    @Test
    public void tamperedRequestIsRefused() throws Exception {
        Outcome<BaseResponse<InitBean>> outcome = new Outcome<>();
        // After signing, the first source=1 is rewritten: the group keeps ?source= or &source= and
        // the value becomes 2, so the parameters no longer match the sign.
        String url = RequestHelper.signGetUrl(ApiUrls.initUrl, new TreeMap<String, Object>())
                .replaceFirst("([?&]source=)1", "$12");
        ApiClient.getInstance().getApiService().getInitData(url)
                .compose(RxUtils.<BaseResponse<InitBean>>rxSchedulerObservable())
                .subscribe(observer(outcome));
        await(outcome::done);
        // The server refuses with code 1001, which arrives through onFailure.
        assertEquals(Integer.valueOf(1001), outcome.failureCode);
    }
}
