/*
 * Image helpers: they save downloaded or supplied bytes as timestamped files in the public
 * Pictures folder, scale and rotate bitmaps, encode base64, read EXIF rotation and resolve a URI
 * to a file path. The two save methods share newPictureFile and FileUtils.writeFile and report
 * through LoadImageAndSaveInterface. The download variant works on a new thread and posts its
 * result to the main looper, while the byte variant runs and calls back on the caller's thread.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 图片处理: 保存到相册、缩放、旋转、base64
 */
public class ImageUtil {

    public interface LoadImageAndSaveInterface {
        void success(boolean result, String filePath);
    }

    private static File newPictureFile(boolean isGif) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is the current time in milliseconds: a GIF saved at 12345 ms becomes 12345.gif.
        // The Pictures folder itself is not created here.
        return new File(dir, System.currentTimeMillis() + (isGif ? ".gif" : ".jpg"));
    }

    /**
     * 下载图片并保存到相册, 结果在主线程回调
     */
    public static void loadImageAndSaveToSD(final Context context, final String url, final LoadImageAndSaveInterface callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String path = null;
                try {
                    // submit().get() blocks until Glide has the image file in its disk cache,
                    // which is why this runs on a worker thread.
                    File source = Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
                    // Only a URL ending in .gif, in any case, keeps the GIF extension. Others,
                    // including a GIF URL with a query string, are saved as .jpg.
                    File target = newPictureFile(url != null && url.toLowerCase().endsWith(".gif"));
                    result = FileUtils.writeFile(target, new FileInputStream(source), false);
                    // path is set whenever writeFile returns without throwing, so the callback can
                    // receive false together with a path.
                    path = target.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copies into final locals so the posted Runnable can capture them.
                final boolean ok = result;
                final String filePath = path;
                // Posting to the main looper lets the callback touch views. After an exception it
                // receives false and a null path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(ok, filePath);
                    }
                });
            }
        }).start();
    }

    /**
     * 保存图片数据到相册
     */
    public static void savePhotoToSDCardByte(byte[] bytes, boolean isGif, LoadImageAndSaveInterface callback) {
        if (bytes == null) {
            // Null data fails at once on the caller's thread, and no file is created.
            callback.success(false, null);
            return;
        }
        File target = newPictureFile(isGif);
        boolean result = FileUtils.writeFile(target, new ByteArrayInputStream(bytes), false);
        // Everything, including the file write, runs on the calling thread.
        callback.success(result, target.getAbsolutePath());
    }

    /**
     * 宽度超过width时按比例缩小
     */
    public static Bitmap getResizeImageLowWidth(Bitmap bitmap, int width) {
        // Null input, a non-positive width or a bitmap already within the width comes back as the
        // same object, not a copy.
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= width) {
            return bitmap;
        }
        // Integer math keeps the aspect ratio: 1000x600 scaled to width 500 gives 600*500/1000 =
        // 300.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * type 1: jpg, 其他: png
     */
    public static String bitmaptoBase64(Bitmap bitmap, int type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 matters only for JPEG; PNG is lossless and ignores it.
        bitmap.compress(type == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 80, out);
        // NO_WRAP keeps the output on one line without inserted newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI with no scheme is treated as a plain path, the same as file.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // For other schemes the path comes from the media DATA column. A provider without that
        // column, or an empty result, yields null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // Unreadable files, a missing tag and flip-only orientations all end at 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating by 90 or 270 swaps width and height in the result, because the matrix is
        // applied over the whole source.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
