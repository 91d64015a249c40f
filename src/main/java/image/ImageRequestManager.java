package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.i;
import com.bumptech.glide.manager.l;
import com.bumptech.glide.request.g;

/**
 *  图片管理类
 */

public class ImageRequestManager extends i {

    public ImageRequestManager(@NonNull com.bumptech.glide.e glide, @NonNull com.bumptech.glide.manager.h connectivityMonitorFactory, @NonNull l treeNode, @NonNull Context context) {
        super(glide, connectivityMonitorFactory, treeNode, context);
    }

    /**
     * Wraps options that are not an {@link ImageRequestOptions} before applying them.
     */
    @Override
    protected void a(@NonNull g options) {
        // Only ImageRequestOptions are stored unchanged, so the options this manager keeps can
        // always be cast to that type.
        if(options instanceof ImageRequestOptions) {
            super.a(options);
        }else {
            // Any other options are wrapped in a fresh ImageRequestOptions that merges them in.
            super.a(new ImageRequestOptions().withRequestOptions(options));
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h a(@Nullable Object model) {
        return load(model);
    }

    /**
     * Loads the given model as a {@link Drawable} through an {@link ImageRequestBuilder}.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable Object model) {
        // The cast holds only while the base manager creates its builders through asResource,
        // which this class overrides to return ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h a(@Nullable String string) {
        return loadString(string);
    }

    /**
     * Loads the given string as a {@link Drawable} through an {@link ImageRequestBuilder}.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.a(string);
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.h a(@NonNull Class resourceClass) {
        return asResource(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.h c() {
        return asBitmap();
    }

    /**
     * Creates a request builder that will load data using this
     * {@link i} and the given resource type.
     *
     * @param <ResourceType> The type of resource that the created
     *                       ImageRequestBuilder will try to load.
     * @param resourceClass  The type of resource that the created
     *                       ImageRequestBuilder will try to load.
     */
    @NonNull
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> asResource(
            @NonNull Class<ResourceType> resourceClass) {
        // Every typed builder comes from here; passing this manager ties the request to the same
        // lifecycle.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * Loads the resource as a {@link Bitmap}.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The base c() creates its builder through the overridden factory, which makes this cast
        // hold.
        return (ImageRequestBuilder<Bitmap>) super.c();
    }

   @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h d() {
        return asDrawable();
    }
    /**
     * Loads the resource as a {@link Drawable}.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.d();
    }

}
