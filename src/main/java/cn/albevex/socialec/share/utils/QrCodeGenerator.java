/*
 * Renders text as a 400 by 400 black-and-white QR code bitmap with ZXing, optionally with a logo
 * in the middle. Both public methods encode the same way. createQrCodeWithLogo then passes the
 * result to overlayLogo, which copies it onto a new bitmap and paints the scaled logo over its
 * center.
 */
package cn.albevex.socialec.share.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {

    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logoBitmap) {
        // A missing or zero-sized base gives null; a missing or zero-sized logo returns the base
        // unchanged.
        if (bitmap== null) return null;
        if (logoBitmap== null) return bitmap;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }
        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return bitmap;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = bitmapWidth * 1.0f / 5 / logoBitmapWidth;
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The scale pivots on the center, so the centered logo stays centered. A 100 px logo
            // drawn from 150 to 250 ends up from 160 to 240, which is 80 px wide.
            canvas.scale(scaleFactor, scaleFactor, bitmapWidth/2, bitmapHeight/2);
            canvas.drawBitmap(logoBitmap, (bitmapWidth - logoBitmapWidth)/2, (bitmapHeight - logoBitmapHeight)/2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            result = null;
            e.getStackTrace();
        }

        return result;
    }

    public Bitmap createQrCode(String msg) {
        Bitmap qrCodeBitmap = null;
        try {
            // Null or empty text returns null before any encoding.
            if (msg == null || "".equals(msg) || msg.length() < 1) {
                return null;
            }

            // 配置参数
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // Text is encoded as UTF-8 bytes, so non-ASCII text such as Chinese is kept.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter codeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = codeWriter.encode(msg, BarcodeFormat.QR_CODE, 400, 400, hints);

            int[] pixelArray = new int[400 * 400]; // 显示的二维码大小
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // The matrix is read at column x, row y, and pixels are stored row by row at y
                    // * 400 + x, matching the stride of 400 passed to setPixels.
                    boolean pixelInit = bitMatrix.get(x, y);
                    if (pixelInit) {
                        // Set modules become opaque black; all others become opaque white.
                        pixelArray[y * 400 + x] = 0xff000000;
                    } else {
                        pixelArray[y * 400 + x] = 0xffffffff;
                    }
                }
            }
            qrCodeBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixelArray, 0, 400, 0, 0, 400, 400);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return qrCodeBitmap;
    }

    public Bitmap createQrCodeWithLogo(String msg, Bitmap qrLogoBitmap) {
        Bitmap qrCodeBitmap = null;
        try {
            if (msg == null || "".equals(msg) || msg.length() < 1) {
                return null;
            }

            // 配置参数
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter codeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = codeWriter.encode(msg, BarcodeFormat.QR_CODE , 400, 400, hints);

            int[] pixelArray = new int[400 * 400]; // 显示的二维码大小
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    boolean pixelInit = bitMatrix.get(x, y);
                    if (pixelInit) {
                        pixelArray[y * 400 + x] = 0xff000000;
                    } else {
                        pixelArray[y * 400 + x] = 0xffffffff;
                    }
                }
            }
            qrCodeBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(pixelArray, 0, 400, 0, 0, 400, 400);

            if (qrLogoBitmap != null) {
                // This can return null if drawing the logo fails.
                qrCodeBitmap = overlayLogo(qrCodeBitmap, qrLogoBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return qrCodeBitmap;
    }
}
