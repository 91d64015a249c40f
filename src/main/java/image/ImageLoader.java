/*
 * Loads images through Glide into an ImageView or a caller-supplied target. Static helpers build
 * RequestOptions for the plain, circle and rounded-corner variants. The instance methods pass a
 * model and those options to the ImageRequestManager for the stored context, then start the
 * request. View-bound calls need the constructor that takes an ImageView and do nothing once that
 * view is gone. Target-based calls need no view.
 */
package image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.lang.ref.WeakReference;

import image.transform.CircleTransform;

/**
 * 图片加载
 */
public class ImageLoader {
    public static int NO_TRANSITION = 0;

    public static int FADE_TRANSITION = 1;

    /**
     * Built once when the class loads, by joining the external storage root path and a "pregnant"
     * folder with the platform separator.
     */
    public static String pregnantDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + "pregnant";

    private long startTime = 0L;
    private long endTime = 0L;

    private boolean loading = false;

    /**
     * 图片加载对象
     */
    private Object model;

    private Handler handler;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 图片的显示控件
     */
    private WeakReference<ImageView> imageViewRef;

    public ImageLoader(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holds the view through a WeakReference so the loader does not keep it, or the screen that
     * owns it, from being collected.
     */
    public ImageLoader(Context context, ImageView imageView) {
        this.context = context;
        this.imageViewRef = new WeakReference<>(imageView);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The size reaches error, placeholder and fallback through overrideOptions, so all three read
     * it as one drawable resource id; no override size is set.
     */
    public static RequestOptions sizeOptions(final int size) {
        return overrideOptions(size, size);
    }

    /**
     * Glide shows the placeholder while loading, the error image when loading fails, and the
     * fallback image when the model is null.
     */
    public static RequestOptions overrideOptions(int width, int height) {
        // The first value is the error and placeholder picture, the second the fallback one.
        return new RequestOptions().error(width).placeholder(width).fallback(height);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader create(Context context, ImageView imageView) {
        return new ImageLoader(context, imageView);
    }

    public static RequestOptions circleOptions(int size) {
        return circleOptions(size, size);
    }

    public static RequestOptions circleOptions(int w, int h) {
        return overrideOptions(w, h).transform(new CircleTransform());
    }

    /**
     * Returns null both when no view was given and when the referenced view has been garbage
     * collected.
     */
    public ImageView getImageView() {
        if (this.imageViewRef != null) {
            return this.imageViewRef.get();
        } else {
            return null;
        }
    }

    /**
     * 加载图片
     *
     * @param model 资源
     */

    public void load(Object model) {

        this.model = model;
        load(model, null);

    }

    public void load(Object model, int size) {

        load(model, sizeOptions(size));

    }

    public void load(Object model, final int size, final SimpleTarget<Drawable> target) {

        load(model, sizeOptions(size), target);

    }

    /**
     * With null options the builder keeps the request manager's defaults; into(imageView) makes
     * the view the target, and Glide clears any earlier request on that view first.
     */
    @SuppressLint("CheckResult")
    public void load(Object model, RequestOptions options) {
        this.model = model;
        RequestBuilder<Drawable> ib = GlideManagers.getImageManager(context).load(model);
        if (options != null) {
            ib.apply(options);
        }
        // The view may be absent or already collected, in which case nothing is loaded.
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        ib.into(imageView);
    }

    /**
     * Needs no ImageView: the result goes to target, so this path works even for a loader built
     * without a view.
     */
    @SuppressLint("CheckResult")
    public void load(Object model, RequestOptions options, SimpleTarget<Drawable> target) {

        this.model = model;
        RequestBuilder<Drawable> ib = GlideManagers.getImageManager(context).load(model);
        if (options != null) {
            ib.apply(options);
        }
        ib.into(target);

    }

    public void loadString(String url, final int size) {
        load(url, sizeOptions(size));
    }

    public void loadRounded(String url, int size, int cornersRes) {
        load(url, roundedOptions(size, cornersRes));
    }

    public void loadRounded(String url, int size, int cornersRes, SimpleTarget<Drawable> into) {
        load(url, roundedOptions(size, cornersRes), into);
    }

    /**
     * cornersRes is a dimension resource; getDimensionPixelOffset converts it to whole pixels by
     * truncating, so 5dp at density 1.5 gives 7.5 and then a radius of 7 pixels.
     */
    public RequestOptions roundedOptions(int size, int cornersRes) {
        int corners = this.context.getResources().getDimensionPixelOffset(cornersRes);
        return overrideOptions(size, size).transform(new RoundedCorners(corners));
    }

    @SuppressLint("CheckResult")
    public void loadBitmap(Object model, RequestOptions options, SimpleTarget<Bitmap> target) {
        this.model = model;
        // Goes straight to Glide and asks for the bitmap form, so this context is passed
        // without the ImageRequestManager cast.
        RequestBuilder<Bitmap> ib = Glide.with(context).asBitmap().load(model);
        if (options != null) {
            ib.apply(options);
        }
        ib.into(target);
    }

    public void loadCircle(String url, int size) {
        load(url, circleOptions(size));
    }
}
