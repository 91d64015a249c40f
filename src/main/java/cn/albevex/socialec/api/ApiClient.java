/*
 * Provides one shared HTTP gateway for the app. getInstance lazily creates a single ApiClient
 * under a class lock. Its constructor hands the user-agent and UUID strings from RequestHelper to
 * HttpsUtils, builds the OkHttpClient, and wraps that client in an OkCall with an RxJava 2 call
 * adapter and a Gson converter. Each service getter turns an annotated interface into a request
 * object through that OkCall, so every module API shares the same connection settings and
 * timeouts.
 */
package cn.albevex.socialec.api;

import java.util.concurrent.TimeUnit;

import cn.albevex.socialec.module.cart.api.CartApi;
import cn.albevex.socialec.module.goodsdetails.api.GoodsDetailsApi;
import cn.albevex.socialec.module.index.api2.IndexApi;
import cn.albevex.socialec.module.materialcircle.api.MaterialApi;
import cn.albevex.socialec.module.order.api.OrderApi;

import network.rxokhttp.call.OkCall;
import network.rxokhttp.rxadapter.RxJava2CallAdapterFactory;
import network.rxokhttp.rxgson.GsonConverterFactory;
import network.rxokhttp.utils.HttpsUtils;

import okhttp3.OkHttpClient;

/**
 * 类作用：Rxnet请求封装，实现单例模式。
 *
 */
public class ApiClient {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed client to
     * other threads.
     */
    private static volatile ApiClient instance;

    private OkHttpClient okHttpClient;

    private OkCall okCall;

    private HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock stops two threads that both saw null from each creating a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    /**
     * Order matters here: HttpsUtils receives the user agent and UUID before any client exists,
     * and OkCall needs the okHttpClient that initClient sets, so initClient must run first.
     */
    public ApiClient() {
        HttpsUtils.setUserAgent(RequestHelper.getUserAgent());
        HttpsUtils.setUuid(RequestHelper.getUuidParam());
        initClient();
        okCall = new OkCall(okHttpClient, RxJava2CallAdapterFactory.create(), GsonConverterFactory.create());
    }

    /**
     * Builds the client only when none exists yet. It retries failed connections, allows 30 s to
     * connect, and allows 20 s each for writes and reads.
     */
    private void initClient() {
        if (okHttpClient == null) {
            synchronized (ApiClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
    }

    /**
     * Every service getter below goes through this method, so all of them share okCall's adapter
     * and converter.
     */
    protected <T> T createService(Class<T> service) {
        return okCall.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    public ApiService getApiService() {
        return createService(ApiService.class);
    }


    public IndexApi getIndexService() {
        return createService(IndexApi.class);
    }

    public CartApi getCartService() {
        return createService(CartApi.class);
    }

    public GoodsDetailsApi getGoodsDetailsService() {
        return createService(GoodsDetailsApi.class);
    }
    public MaterialApi getMaterialCircleService(){
        return createService(MaterialApi.class);
    }

    public OrderApi getOrderService(){
        return createService(OrderApi.class);
    }
}
