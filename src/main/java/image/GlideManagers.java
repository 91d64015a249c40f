package image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Glide 静态管理类，对{@link com.bumptech.glide.e}还是有一些依赖
 */
public final class GlideManagers {

    /**
     * 获取Framework Glide Manager
     */
    @NonNull
    public static com.bumptech.glide.e getManager(@NonNull Context context) {
        // Returns the Glide instance itself rather than a per-screen manager, so there is no
        // ImageRequestManager subtype to cast to here.
        return com.bumptech.glide.e.b(context);
    }


    @NonNull
    public static ImageRequestManager getManager(@NonNull Activity activity) {
        // The cast holds only while Glide builds ImageRequestManager as its request manager; any
        // other manager type throws ClassCastException here.
        return (ImageRequestManager) com.bumptech.glide.e.a(activity);
    }

    @NonNull
    public static ImageRequestManager getImageManager(@NonNull Context context) {
        // Same cast rule as the Activity overload; the manager returned follows the lifecycle
        // Glide picks for this Context.
        return (ImageRequestManager) com.bumptech.glide.e.c(context);
    }


}
