package image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.g;

/**
 * Each g method is overridden to forward to a named wrapper that casts back, so chained calls keep
 * returning ImageRequestOptions.
 */
public final class  ImageRequestOptions extends  g implements Cloneable {

    @CheckResult
    public final ImageRequestOptions cloneOptions() {
        // The cast holds because the clone of an ImageRequestOptions keeps its runtime class.
        return (ImageRequestOptions) super.b();
    }

    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneDontAnimate() {
        return (ImageRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneDontTransform() {
        return (ImageRequestOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneCenterCrop() {
        return (ImageRequestOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneCenterInside() {
        return (ImageRequestOptions) super.h();
    }

    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneFitCenter() {
        return (ImageRequestOptions) super.i();
    }

    @NonNull
    public final ImageRequestOptions lockOptions() {
        return (ImageRequestOptions) super.j();
    }

    @NonNull
    public final ImageRequestOptions lockClone() {
        return (ImageRequestOptions) super.k();
    }



    @Override
    @CheckResult
    @NonNull
    public g a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Forwards to withOpacity, which calls super.a(float) and so does the same thing as this
        // method under a different name.
        return withOpacity(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@DrawableRes int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(int width, int height) {
        return withOverride(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull Priority priority) {
        return withPriority(priority);
    }


    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull com.bumptech.glide.load.d option, @NonNull Object value) {
        return withOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull h<Bitmap> transformation) {
        return withTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }


    @Override
    @CheckResult
    @NonNull
    public g a(@NonNull g options) {

        // Merges the given options into this one; ImageRequestManager and ImageRequestBuilder rely
        // on this to wrap foreign g instances.
        return withRequestOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public g a(boolean isRequestOptions) {
        // Calls super.a(boolean) through withAnimationPool; the name of the wrapper does not
        // change what the flag means.
        return withAnimationPool(isRequestOptions);
    }

    @Override
    @CheckResult
    public g b() {
        // clone(), b() and cloneOptions all end at super.b(), so they return copies of the same
        // kind.
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@DrawableRes int resourceId) {
        return withError(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@NonNull com.bumptech.glide.load.c_2 key) {
        return withDiskCache(key);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(@NonNull com.bumptech.glide.load.engine.h diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

   @Override
    @CheckResult
    @NonNull
    public g b(@NonNull Class resourceClass) {
        return withResourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public g b(boolean isRequestOptions) {
        // The same boolean goes to super.b through withSkipMemory.
        return withSkipMemory(isRequestOptions);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withOpacity(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestOptions ) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withOverride(int width, int height) {
        return (ImageRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withPriority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final  <T> ImageRequestOptions withOption(
            @NonNull com.bumptech.glide.load.d<T> option,
            @NonNull T value) {
        return (ImageRequestOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withTransformation(
            @NonNull h<Bitmap> transformation) {
        return (ImageRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withDownsample(
            @NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final ImageRequestOptions withRequestOptions(@NonNull g options) {
        return (ImageRequestOptions) super.a(options);
    }


    @Override
    @CheckResult
    @NonNull
    public g c(@DrawableRes int resourceId) {
        return withFallback(resourceId);
    }



    @CheckResult
    @NonNull
    public final  ImageRequestOptions withDiskCache(
            @NonNull com.bumptech.glide.load.c_2 key) {
        return (ImageRequestOptions) super.b(key);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withDiskCacheStrategy(
            @NonNull com.bumptech.glide.load.engine.h strategy) {
        return (ImageRequestOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withResourceClass(
            @NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.b(resourceClass);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withAnimationPool(boolean isSkipped) {
        return (ImageRequestOptions) super.a(isSkipped);
    }

    /**
     * Never actually throws CloneNotSupportedException; it returns a copy made by super.b().
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withSkipMemory(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.b(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public g e() {
        return cloneDontAnimate();
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withError(@DrawableRes int resId) {
        return (ImageRequestOptions) super.b(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public g f() {
        return cloneDontTransform();
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withFallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.c(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public g g() {
        return cloneCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public g h() {
        return cloneCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public g i() {
        return cloneFitCenter();
    }

    @Override
    @NonNull
    public g j() {
        // The locking calls return this class so the results can still be chained with the typed
        // wrappers.
        return lockOptions();
    }

    @Override
    @NonNull
    public g k() {
        return lockClone();
    }
}
