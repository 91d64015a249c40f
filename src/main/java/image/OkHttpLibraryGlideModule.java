package image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

import util.LogUtil;

/**
 * glide 网络图片加载配置，使用 OkHttp 请求图片
 */
public class OkHttpLibraryGlideModule extends LibraryGlideModule {
    /**
     * 向 Glide 注册表注册网络图片的 ModelLoader，修改现有的Glide注册表
     *
     * @param context  Context
     * @param glide    glide
     * @param registry registry
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        LogUtil.log("进来");
        // Requests for GlideUrl models are routed to InputStream through the client from
        // HttpClientProvider, so every network image shares that client's settings.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
    }

}
