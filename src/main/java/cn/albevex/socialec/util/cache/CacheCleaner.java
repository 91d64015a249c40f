package cn.albevex.socialec.util.cache;

/** Empties the object cache (Settings › clear cache). */
public class CacheCleaner {

    public static void clean() {
        CacheManager manager = CacheManager.getInstance();
        // Null until CacheManager.init runs, and there is nothing to clear then.
        if (manager != null) {
            manager.clear();
        }
    }
}
