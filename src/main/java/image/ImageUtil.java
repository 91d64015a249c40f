/*
 * Collects a model, a placeholder, an error drawable and bitmap transformations, and turns them
 * into one Glide request through GlideManagers' image manager when into is called.
 */
package image;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture request put together step by step: ImageUtil.with(context).load(url)
 * .placeholder(..).error(..).options(corners).centerCrop().into(view).
 */
public class ImageUtil {

    private final Context context;
    private Object model;
    /**
     * Placeholder and error settings accumulate here; each call's result is reassigned, so the
     * latest options object is the one that gets applied.
     */
    private RequestOptions options = new RequestOptions();
    /**
     * The list is kept in application order, and into passes the whole list together so each
     * transformation runs on the previous one's output.
     */
    private final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    private ImageUtil(Context context) {
        this.context = context;
    }

    public static ImageUtil with(Context context) {
        return new ImageUtil(context);
    }

    public ImageUtil load(Object model) {
        this.model = model;
        return this;
    }

    public ImageUtil placeholder(@DrawableRes int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageUtil error(@DrawableRes int resId) {
        options = options.error(resId);
        return this;
    }

    /** Adds a transformation, applied after the ones added before it. */
    public ImageUtil options(Transformation<Bitmap> transformation) {
        transformations.add(transformation);
        return this;
    }

    /** Crops to the view before the other transformations. */
    public ImageUtil centerCrop() {
        // Because the crop is inserted at index 0, .options(corners).centerCrop() yields
        // [CenterCrop, corners], so the picture is cropped before its corners are rounded whatever
        // the call order.
        transformations.add(0, new CenterCrop());
        return this;
    }

    public void into(ImageView view) {
        RequestOptions applied = options;
        // transforms is called only when a transformation was added; with none, only the
        // placeholder and error settings shape the request.
        if (!transformations.isEmpty()) {
            applied = applied.transforms(transformations.toArray(new Transformation[0]));
        }
        GlideManagers.getImageManager(context).load(model).apply(applied).into(view);
    }
}
