package image;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.b.g;

import java.io.InputStream;

import util.LogUtil;

/**
 * glide 网络图片加载配置，使用 OkHttp 请求图片
 */
public class OkHttpLibraryGlideModule extends com.bumptech.glide.b.a_2 {
    /**
     * 向 Glide 注册表注册网络图片的 ModelLoader，修改现有的Glide注册表
     *
     * @param context  Context
     * @param glide    glide
     * @param registry registry
     */
    @Override
    public void a(Context context, com.bumptech.glide.e glide, Registry registry) {
        LogUtil.log("进来");
        // Requests for the g model type are routed to InputStream through the client from
        // HttpClientProvider, so every network image shares that client's settings.
        registry.b(g.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a_2(HttpClientProvider.getClient()));
    }

}
