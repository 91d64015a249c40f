/*
 * Keeps a single HttpProxyCacheServer for the whole process, writing cached video into a
 * video-cache folder under the app cache directory and building it only when first requested.
 */
package cn.albevex.socialec.module.goodsdetails.view.video;

import android.content.Context;
import android.os.Environment;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class VideoCacheManager {

    private HttpProxyCacheServer proxy;

    private static VideoCacheManager instance = new VideoCacheManager();

    private VideoCacheManager() {
    }

    public static synchronized VideoCacheManager getInstance() {
        return instance;
    }

    private HttpProxyCacheServer createProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                .cacheDirectory(new File(context.getCacheDir(), "video-cache"))
                .build();
    }

    /**
     * The first caller's context builds the proxy; every later call returns that same instance
     * whatever context it passes.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = createProxy(context);
            return proxy;
        } else {
            return proxy;
        }
    }
}
