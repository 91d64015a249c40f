package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The builder keeps its options in requestOptions; each option method swaps them for an ImageRequestOptions so
 * later typed calls can cast it.
 */
public class  ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Create a ImageRequestBuilder .
     *
     * @param glide          the glide
     * @param requestManager the request manager
     * @param transcodeClass the transcode class type
     * @param context        the context
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    ImageRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Returns a clone of this {@link ImageRequestBuilder} object.
     *
     * @return a clone of this {@link ImageRequestBuilder} object.
     */
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Applies the given {@link RequestOptions}.
     *
     * @param requestOptions the RequestOptions to apply
     * @return this  {@link ImageRequestBuilder} object
     *
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // Applying options goes through super.apply, so the merge rules are left to the base builder.
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Applies the given {@link Transformation} within a cloned version of the current {@link RequestOptions}.
     *
     * @param transformation the transformation to apply
     * @return this  {@link ImageRequestBuilder} object
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Options that are already ours are extended directly; any others are first merged into a
        // new ImageRequestOptions so none are lost.
        if(getMutableOptions() instanceof ImageRequestOptions){
            requestOptions = ((ImageRequestOptions) getMutableOptions()).withTransformation(transformation);
        }else{
            // withRequestOptions must run before withTransformation, otherwise the merge could
            // overwrite the new transformation.
            requestOptions = new ImageRequestOptions().withRequestOptions(requestOptions).withTransformation(transformation);
        }
        return this;
    }

    /**
     * Applies fit-center within a cloned version of the current {@link RequestOptions}.
     *
     * @return this  {@link ImageRequestBuilder} object
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        if(getMutableOptions() instanceof ImageRequestOptions){
            this.requestOptions = ((ImageRequestOptions) getMutableOptions()).cloneFitCenter();
        }else{
            // The same wrapping as for transformations: the old options are merged before
            // fit-center is added.
            this.requestOptions = new ImageRequestOptions().withRequestOptions(requestOptions).cloneFitCenter();
        }
        return this;
    }

    /**
     * Sets the placeholder drawable resource within a cloned version of the current {@link RequestOptions}.
     *
     * @param resourceId The id of the placeholder drawable.
     * @return this  {@link ImageRequestBuilder} object
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if(getMutableOptions() instanceof ImageRequestOptions){
            this.requestOptions = ((ImageRequestOptions) getMutableOptions()).withPlaceholder(resourceId);
        }else{
            // The old options are merged first so the placeholder is applied last and takes
            // effect.
            this.requestOptions = new ImageRequestOptions().withRequestOptions(requestOptions).withPlaceholder(resourceId);
        }
        return this;
    }



    /**
     * Sets the fallback drawable resource within a cloned version of the current {@link RequestOptions}.
     *
     * @param resourceId The id of the fallback drawable.
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        if(getMutableOptions() instanceof ImageRequestOptions){
            this.requestOptions = ((ImageRequestOptions) getMutableOptions()).withFallback(resourceId);
        }else{
            // The fallback is set after the merge so existing options do not replace it.
            this.requestOptions = new ImageRequestOptions().withRequestOptions(requestOptions).withFallback(resourceId);
        }

        return this;
    }

    /**
     * Sets the given model as the model to load.
     *
     * @param model The model to load.
     *
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model) ;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string) ;
    }

    /**
     * Creates a builder with {@link File} as the transcode type that copies this builder's options.
     *
     */
    @Override
    @CheckResult
    @NonNull
    protected ImageRequestBuilder<File> getDownloadOnlyRequest() {
        // The new File builder is given the download-only options.
        return new ImageRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }
}
