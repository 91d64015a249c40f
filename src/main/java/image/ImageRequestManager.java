package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 *  图片管理类
 */

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Wraps options that are not an {@link ImageRequestOptions} before applying them.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Only ImageRequestOptions are stored unchanged, so the options this manager keeps can
        // always be cast to that type.
        if(options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        }else {
            // Any other options are wrapped in a fresh ImageRequestOptions that merges them in.
            super.setRequestOptions(new ImageRequestOptions().withRequestOptions(options));
        }
    }

    /**
     * Loads the given model as a {@link Drawable} through an {@link ImageRequestBuilder}.
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable Object model) {
        // The cast holds only while the base manager creates its builders through asResource,
        // which this class overrides to return ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

    /**
     * Loads the given string as a {@link Drawable} through an {@link ImageRequestBuilder}.
     */
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return asResource(resourceClass);
    }

    /**
     * Creates a request builder that will load data using this
     * {@link RequestManager} and the given resource type.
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
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Loads the resource as a {@link Bitmap}.
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The base asBitmap() creates its builder through the overridden factory, which makes this cast
        // hold.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    /**
     * Loads the resource as a {@link Drawable}.
     */
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

}
