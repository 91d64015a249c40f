/*
 * Lazy singleton over ApiClient for push requests. Double-checked locking on a volatile field
 * means only one instance is ever created, even with concurrent first calls. getApi asks the
 * inherited createService for a PushApi on every call.
 */
package cn.albevex.socialec.push.network;

import cn.albevex.socialec.api.ApiClient;

public class PushApiManager extends ApiClient {

    private static volatile PushApiManager instance2;

    private PushApiManager() {
    }

    public static PushApiManager initClient() {
        if (instance2 == null) {
            synchronized (PushApiManager.class) {
                if (instance2 == null) {
                    instance2 = new PushApiManager();
                }
            }
        }
        return instance2;
    }

    public PushApi getApi() {
        return createService(PushApi.class);
    }
}
