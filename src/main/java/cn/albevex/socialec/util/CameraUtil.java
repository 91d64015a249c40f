package cn.albevex.socialec.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.albevex.socialec.config.AppDirectories;

/**
 * Taking a photo with the camera app, and scaling a picture down to the upload size.
 */
public class CameraUtil {

    /**
     * Request code for onActivityResult; on a match, the photo is the file at photoPath.
     */
    public static final int REQUEST_TAKE_PHOTO = 3001;
    /** The largest picture uploaded, in pixels. */
    public static int maxWidth = 1080;
    public static int maxHeight = 1920;
    /** Where the last photo taken is written. */
    public static String photoPath;

    public static void takePhoto(Activity activity) {
        File dir = AppDirectories.getInstance(activity).getCameraDir();
        // Makes the folder when it is missing and does nothing when it already exists.
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Set before the camera starts so the result handler can find the file. A second takePhoto
        // overwrites it.
        photoPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, "cn.albevex.socialec.provider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * The picture at path, scaled down to fit maxWidth x maxHeight and saved as a JPEG in the app's
     * temporary files; the file itself when it already fits; null when it can't be read.
     */
    public static File getScaledImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size and loads no pixels into memory.
        BitmapFactory.decodeFile(path, bounds);
        // A missing file, or one that is not a picture, reports no size.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        if (bounds.outWidth <= maxWidth && bounds.outHeight <= maxHeight) {
            return new File(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample while one more halving would leave a side at or over its max. For
        // 4000x3000 into 1080x1920 this stops at 2, decoding about 2000x1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // Fits both sides and never enlarges. The 2000x1500 example gives min(0.54, 1.28) = 0.54,
        // so 1080x810.
        float scale = Math.min(1f, Math.min(maxWidth / (float) decoded.getWidth(), maxHeight / (float) decoded.getHeight()));
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(decoded,
                Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true) : decoded;
        try {
            // Each call makes a new file, which the caller then owns.
            File out = File.createTempFile("upload_", ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // JPEG at quality 85. JPEG keeps no transparency.
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
