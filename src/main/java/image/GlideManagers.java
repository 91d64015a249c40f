/*
 * Static shortcuts into Glide: one returns the shared Glide instance, and two fetch Glide's
 * request manager for an Activity or Context as ImageRequestManager.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 静态管理类，对{@link Glide}还是有一些依赖
 */
public final class GlideManagers {

    /**
     * 获取Framework Glide Manager
     */
    @NonNull
    public static Glide getManager(@NonNull Context context) {
        return Glide.get(context);
    }


    @NonNull
    public static ImageRequestManager getManager(@NonNull Activity activity) {
        // The cast throws ClassCastException if Glide returns another manager type.
        return (ImageRequestManager) Glide.with(activity);
    }

    @NonNull
    public static ImageRequestManager getImageManager(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }


}
