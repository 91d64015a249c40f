package cn.albevex.socialec.util.cache;

import java.io.Serializable;

/** Objects kept across launches, without a lifetime, in the app's cache. */
public class ObjectCache {

    public static Object get(String key) {
        // Throws NullPointerException when CacheManager.init has not run.
        return CacheManager.getInstance().get(key);
    }

    public static void put(String key, Serializable value) {
        CacheManager.getInstance().put(key, value);
    }
}
