package cn.albevex.socialec.module.index.itemview;

import android.content.Context;
import android.widget.ImageView;

import cn.albevex.socialec.R;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner picture (its url) into the banner's page view through the app's image loader.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Crop fills the whole banner page whatever the picture's ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // path must be a String url or the cast throws; the grey square drawable is passed as its
        // default picture.
        image.ImageLoader.create(context, imageView).loadString((String) path, R.drawable.default_square_graybg);
    }
}
