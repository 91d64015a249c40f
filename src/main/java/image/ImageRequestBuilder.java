package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.request.g;

import java.io.File;

/**
 * The builder keeps its options in b; each option method swaps b for an ImageRequestOptions so
 * later typed calls can cast it.
 */
public class  ImageRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable {

    /**
     * Create a ImageRequestBuilder .
     *
     * @param glide          the glide
     * @param requestManager the request manager
     * @param transcodeClass the transcode class type
     * @param context        the context
     */
    ImageRequestBuilder(@NonNull com.bumptech.glide.e glide, @NonNull i requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("unchecked")
    ImageRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull h<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Returns a builder for the same request with {@link File} as the transcode type.
     */
    @Override
    @CheckResult
    protected h c() {
        // Uses d(), which builds a File builder of this class so it still gets the typed option
        // methods.
        return d();
    }

    @Override
    @CheckResult
    public h b() {
        // Cloning is routed through f() so the result keeps the ImageRequestBuilder type.
        return f();
    }

    /**
     * Returns a clone of this {@link ImageRequestBuilder} object.
     *
     * @return a clone of this {@link ImageRequestBuilder} object.
     */
    @CheckResult
    public ImageRequestBuilder<TranscodeType> f() {
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@NonNull g requestOptions) {
        return b(requestOptions);
    }

    /**
     * Applies the given {@link g}.
     *
     * @param requestOptions the RequestOptions to apply
     * @return this  {@link ImageRequestBuilder} object
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(@NonNull g requestOptions) {
        // Applying options goes through super.a, so the merge rules are left to the base builder.
        return (ImageRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * Applies the given {@link com.bumptech.glide.load.h} within a cloned version of the current {@link g}.
     *
     * @param transformation the transformation to apply
     * @return this  {@link ImageRequestBuilder} object
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@NonNull com.bumptech.glide.load.h<Bitmap> transformation) {
        // Options that are already ours are extended directly; any others are first merged into a
        // new ImageRequestOptions so none are lost.
        if(a() instanceof ImageRequestOptions){
            b = ((ImageRequestOptions) a()).withTransformation(transformation);
        }else{
            // withRequestOptions must run before withTransformation, otherwise the merge could
            // overwrite the new transformation.
            b = new ImageRequestOptions().withRequestOptions(b).withTransformation(transformation);
        }
        return this;
    }

    /**
     * Applies fit-center within a cloned version of the current {@link g}.
     *
     * @return this  {@link ImageRequestBuilder} object
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> e() {
        if(a() instanceof ImageRequestOptions){
            this.b = ((ImageRequestOptions) a()).cloneFitCenter();
        }else{
            // The same wrapping as for transformations: the old options are merged before
            // fit-center is added.
            this.b = new ImageRequestOptions().withRequestOptions(b).cloneFitCenter();
        }
        return this;
    }

    /**
     * The standard clone prototype pattern.
     *
     * @return a new instance of the same class with this object's state
     */
    @CheckResult
    @Override
    public Object clone() throws CloneNotSupportedException {
        return f();
    }

    /**
     * Sets the placeholder drawable resource within a cloned version of the current {@link g}.
     *
     * @param resourceId The id of the placeholder drawable.
     * @return this  {@link ImageRequestBuilder} object
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> a(@DrawableRes int resourceId) {
        if(a() instanceof ImageRequestOptions){
            this.b = ((ImageRequestOptions) a()).withPlaceholder(resourceId);
        }else{
            // The old options are merged first so the placeholder is applied last and takes
            // effect.
            this.b = new ImageRequestOptions().withRequestOptions(b).withPlaceholder(resourceId);
        }
        return this;
    }



    /**
     * Sets the fallback drawable resource within a cloned version of the current {@link g}.
     *
     * @param resourceId The id of the fallback drawable.
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(@DrawableRes int resourceId) {
        if(a() instanceof ImageRequestOptions){
            this.b = ((ImageRequestOptions) a()).withFallback(resourceId);
        }else{
            // The fallback is set after the merge so existing options do not replace it.
            this.b = new ImageRequestOptions().withRequestOptions(b).withFallback(resourceId);
        }

        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@Nullable Object model) {
        // Overrides of a() forward to the typed b() so callers get this builder type back.
        return b(model);
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@Nullable String string) {
        return b(string);
    }

    /**
     * Sets the given model as the model to load.
     *
     * @param model The model to load.
     *
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(@Nullable Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model) ;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> b(@Nullable String string) {
        return (ImageRequestBuilder<TranscodeType>) super.a(string) ;
    }

    /**
     * Creates a builder with {@link File} as the transcode type that copies this builder's options.
     *
     */
    @CheckResult
    @NonNull
    protected ImageRequestBuilder<File> d() {
        // The new File builder is given this builder's a, so the File request keeps those
        // settings.
        return new ImageRequestBuilder<>(File.class, this).b(a);
    }
}
