/*
 * A stateless Glide bitmap transformation that crops to a circle with
 * TransformationUtils.circleCrop, sized to the requested output.
 */
package image.transform;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import android.graphics.Bitmap;

/**
 * Crops a picture to a circle (avatars).
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * These fixed bytes go into the disk-cache key, so cached circle-cropped results stay apart
     * from other transformations of the same source.
     */
    private static final byte[] ID = "image.transform.CircleTransform".getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // With no state, any two instances are equal and share one hash, which lets Glide's memory
        // cache reuse results across instances.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
