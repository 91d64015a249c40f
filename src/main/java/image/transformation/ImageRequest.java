/*
 * Draws the source through a bitmap shader into a rounded rectangle, then paints square patches
 * over the corners marked by setCorners. equals, hashCode and the disk-cache key all derive from
 * one key string built from the radius and the four flags, so two instances with the same settings
 * share cached results.
 */
package image.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners by a radius in pixels; setCorners names the corners that stay
 * square (a goods card rounds only the top of its picture).
 */
public class ImageRequest extends BitmapTransformation {

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public ImageRequest(Context context, int radiusPx) {
        this.radius = radiusPx;
    }

    /**
     * A true argument keeps that corner square. The flags start false, so without this call all
     * four corners are rounded.
     */
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's own size rather than outWidth and outHeight; alpha is
        // enabled because the rounded shape leaves the corner pixels undrawn.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The patch side is capped at half the shorter edge: on a 200x100 picture, radius 16 gives
        // r = 16 and radius 80 gives r = 50, so patches from opposite corners never overlap.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        if (exceptLeftTop) {
            // The same shader paints this rectangle, so the square corner shows the source pixels
            // that the rounding cut off.
            canvas.drawRect(0, 0, r, r, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - r, 0, width, r, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - r, r, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - r, height - r, width, height, paint);
        }
        return result;
    }

    private String key() {
        return "image.transformation.ImageRequest:" + radius + exceptLeftTop + exceptRightTop
                + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageRequest && ((ImageRequest) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
