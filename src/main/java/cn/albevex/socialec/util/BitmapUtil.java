/*
 * Bitmap helpers for three jobs. The first snapshots a view through its drawing cache. The second
 * decodes a Base64 string into a bitmap. The third shrinks a bitmap until its JPEG encoding at
 * quality 85 fits in 32 KB.
 */
package cn.albevex.socialec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
* @PackageName cn.albevex.socialec.util
* @ClassName BitmapUtil
*/
public class BitmapUtil {
    /**
     * @param v 需要截屏的view
     * @return
     * @description 截屏
     */
    public static Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap cache = v.getDrawingCache();
        Bitmap bmp = null;
        if (cache != null) {
            // The cache is copied before it is recycled, so the returned bitmap stays usable. If
            // no cache is produced, the method returns null.
            bmp = Bitmap.createBitmap(cache);
            v.setDrawingCacheEnabled(false);
            cache.recycle();
        }
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bmp;
    }

    public static Bitmap decodeBase64(String input){
        return decodeBase64(input, 0);
    }

    /**
     * On any exception the error is printed and null is returned. decodeByteArray also yields null
     * for bytes that are not an image.
     */
    public static Bitmap decodeBase64(String input, int flag) {
        Bitmap bt = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(input, flag);
            bt = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bt;
    }

    public static byte[] compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] postBool = baos.toByteArray();
        // Byte size grows roughly with pixel area, so the square root turns the byte ratio into a
        // ratio per side. Example: a first encoding of 131072 bytes gives 32768/131072 = 0.25,
        // then sqrt gives 0.5, so each side is halved.
        float scale =  32 * 1024 / (float)postBool.length;
        scale = (float) Math.sqrt(scale);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        baos.reset();//重置baos为空
        image.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // Each pass scales by 0.9 per side, which is about 0.81 of the area, and re-encodes until
        // the result is at most 32768 bytes.
        while(baos.toByteArray().length > 32 * 1024) {
            matrix.setScale(0.9f, 0.9f);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            baos.reset();//重置baos为空
            image.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        }
        postBool = baos.toByteArray();
        try {
            baos.close();
            baos = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This recycles the last scaled copy only after its bytes have been captured in
            // postBool.
            if (image != null && !image.isRecycled()) {
                image.recycle();
            }
        }
        return postBool;
    }

}
