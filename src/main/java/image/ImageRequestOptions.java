/*
 * Gives Glide request options a type that chained calls do not lose. Callers holding an
 * ImageRequestOptions use the final clone*, lock* and with* methods to get that type back without
 * casting. Code that only knows RequestOptions reaches the same logic through the overrides. Each
 * final method calls the base implementation and casts the result, which relies on the base
 * returning this instance or a clone of it. The class declares no fields of its own; all option
 * state lives in the base class.
 */
package image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each RequestOptions method is overridden to forward to a named wrapper that casts back, so chained calls keep
 * returning ImageRequestOptions.
 */
public final class  ImageRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Returns an unlocked copy, so later changes to it leave this instance as it was.
     */
    @CheckResult
    public final ImageRequestOptions cloneOptions() {
        return (ImageRequestOptions) super.clone();
    }

    /**
     * Asks decoders for a still resource, so an animated GIF shows as a single frame.
     */
    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneDontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    /**
     * Clears every transformation added earlier in the chain, so the image is shown as decoded.
     */
    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneDontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    /**
     * Scales to fill both target sides and crops the overflow: a 400x200 image in a 100x100 target
     * scales to 200x100 and is cut to its middle 100x100.
     */
    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneCenterCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    /**
     * Scales down only and keeps the aspect ratio: the 400x200 image fits a 100x100 target as
     * 100x50, while a 50x50 image stays 50x50.
     */
    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneCenterInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    /**
     * Scales up or down to fit inside the target and keeps the aspect ratio: a 50x50 image in a
     * 100x100 target becomes 100x100.
     */
    @CheckResult
    @NonNull
    public final ImageRequestOptions cloneFitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    /**
     * After locking, any further change to this instance throws IllegalStateException unless
     * auto-clone is on.
     */
    @NonNull
    public final ImageRequestOptions lockOptions() {
        return (ImageRequestOptions) super.lock();
    }

    /**
     * Locks and turns on auto-clone: each later change then returns a changed copy, and this
     * instance stays as it is.
     */
    @NonNull
    public final ImageRequestOptions lockClone() {
        return (ImageRequestOptions) super.autoClone();
    }



    /**
     * Glide rejects multipliers outside 0 to 1 with IllegalArgumentException; 0.5 loads a
     * 400-pixel target at 200.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Forwards to withOpacity, which calls super.sizeMultiplier and so does the same thing.
        return withOpacity(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return withPlaceholder(resourceId);
    }

    /**
     * Fixes the decode size in pixels instead of using the view's measured size, so 200 and 100
     * decode to fit 200x100.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        return withOverride(width, height);
    }

    /**
     * Requests with a higher priority are started ahead of lower ones that are waiting at the same
     * time.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }


    /**
     * Takes the raw Option type, so nothing here ties value to the option's type; withOption then
     * calls the generic base set.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        return withOption(option, value);
    }

    /**
     * The transformation runs on the decoded Bitmap before display; ImageRequestBuilder.transform
     * reaches it through withTransformation.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return withTransformation(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }


    /**
     * Values set on the given options replace the same values already held here.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull RequestOptions options) {

        // Merges the given options into this one; ImageRequestManager and ImageRequestBuilder rely
        // on this to wrap foreign RequestOptions instances.
        return withRequestOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useAnimationPool(boolean isRequestOptions) {
        // Calls super.useAnimationPool through withAnimationPool; the name of the wrapper does not
        // change what the flag means.
        return withAnimationPool(isRequestOptions);
    }

    @Override
    @CheckResult
    public RequestOptions clone() {
        // clone() and cloneOptions both end at super.clone(), so they return copies of the same
        // kind.
        return cloneOptions();
    }

    /**
     * Shown when the load fails; if no fallback is set, Glide also shows it for a null model.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int resourceId) {
        return withError(resourceId);
    }

    /**
     * The key becomes part of the memory and disk cache keys, so changing it, for example to a
     * file's modified time, makes Glide load the image again.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull Key key) {
        return withDiskCache(key);
    }

    /**
     * For example, DiskCacheStrategy.NONE stores nothing on disk, and ALL keeps both the source
     * data and the decoded result.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return withDiskCacheStrategy(diskCacheStrategy);
    }

   @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        return withResourceClass(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean isRequestOptions) {
        // The same boolean goes to super.skipMemoryCache through withSkipMemory.
        return withSkipMemory(isRequestOptions);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withOpacity(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequestOptions ) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withOverride(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withPriority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final  <T> ImageRequestOptions withOption(
            @NonNull Option<T> option,
            @NonNull T value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withTransformation(
            @NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withDownsample(
            @NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    /**
     * ImageRequestManager.setRequestOptions and ImageRequestBuilder use this to turn a plain
     * RequestOptions into this type by merging it into a fresh instance.
     */
    @CheckResult
    @NonNull
    public final ImageRequestOptions withRequestOptions(@NonNull RequestOptions options) {
        return (ImageRequestOptions) super.apply(options);
    }


    /**
     * Shown instead of starting a load when the model is null.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions fallback(@DrawableRes int resourceId) {
        return withFallback(resourceId);
    }



    @CheckResult
    @NonNull
    public final  ImageRequestOptions withDiskCache(
            @NonNull Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withDiskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withResourceClass(
            @NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    /**
     * True sends decoding to Glide's executor reserved for frames of animated resources.
     */
    @CheckResult
    @NonNull
    public final  ImageRequestOptions withAnimationPool(boolean isSkipped) {
        return (ImageRequestOptions) super.useAnimationPool(isSkipped);
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    /**
     * True bypasses Glide's memory cache, for example for an image whose content changes under the
     * same model.
     */
    @CheckResult
    @NonNull
    public final  ImageRequestOptions withSkipMemory(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontAnimate() {
        return cloneDontAnimate();
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withError(@DrawableRes int resId) {
        return (ImageRequestOptions) super.error(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontTransform() {
        return cloneDontTransform();
    }

    @CheckResult
    @NonNull
    public final  ImageRequestOptions withFallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerCrop() {
        return cloneCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerInside() {
        return cloneCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        return cloneFitCenter();
    }

    @Override
    @NonNull
    public RequestOptions lock() {
        return lockOptions();
    }

    @Override
    @NonNull
    public RequestOptions autoClone() {
        return lockClone();
    }
}
