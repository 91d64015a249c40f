/*
 * Saves images requested by a web page and reports the outcome back to it. saveImage parses the
 * JSON into ImageDownBean and chooses a route by type: "1" means data is an image address to
 * download, anything else means data is a comma-separated string whose Base64 part is decoded.
 * Both routes hand off to ImageUtil and end in downSuccess. On success it asks the media scanner
 * to index the saved file and calls the page callback with 1; on failure it shows a toast and
 * calls it with 0. saveImageToSD is a standalone variant that only shows toasts.
 */
package cn.albevex.jssdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import cn.albevex.jssdk.bean.ImageDownBean;

import com.google.gson.Gson;

import java.io.File;

public class ImageDownUtil {

    private Context context;
    private View mWebView;

    public ImageDownUtil(Context context, View webView) {
        mWebView = webView;
        this.context = context;
    }

    private void downSuccess(boolean result, final String callBack, String o) {
        if (result) {
            // The scan broadcast makes the new file show up in the gallery; it is skipped when no
            // file path came back.
            if (o != null)
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File((String) o))));
            // The page's callback name gets a numeric argument, e.g. onSaved becomes onSaved(1).
            WebUtil.load(mWebView, callBack + "(1)");
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            WebUtil.load(mWebView, callBack + "(0)");
        }
    }

    public static void saveImageToSD(final Context context, String path) {
        ImageUtil.loadImageAndSaveToSD(context, path, new ImageUtil.LoadImageAndSaveInterface() {
            @Override
            public void success(final boolean result, final String filePath) {
                if (result) {
                    Toast.makeText(context, "已保存至相册", Toast.LENGTH_LONG).show();
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    public void saveImage(String data) {
        if (!StringUtil.isNull(data)) {
            // Gson errors are not caught here, so malformed JSON throws to the caller.
            ImageDownBean bean = new Gson().fromJson(data, ImageDownBean.class);
            if (bean != null && bean.getData() != null) {
                ImageDownBean.DataBean dataBean = bean.getData();
                // Only the exact string "1" picks the address route; a null or any other type
                // falls through to Base64.
                if ("1".equals(dataBean.getType())) {
                    saveImgToSD(dataBean);
                } else {
                    saveImageByBase64(dataBean);
                }
            }
        }
    }

    /**
     * 按图片地址保存
     */
    public void saveImgToSD(ImageDownBean.DataBean dataBean) {
        final String callBack = dataBean.getCallback();
        String path = dataBean.getData();
        ImageUtil.loadImageAndSaveToSD(context, path, new ImageUtil.LoadImageAndSaveInterface() {
            @Override
            public void success(final boolean result, final String o) {
                downSuccess(result, callBack, o);
            }

        });
    }

    /**
     * base64
     */
    public void saveImageByBase64(ImageDownBean.DataBean dataBean) {
        final String callBack = dataBean.getCallback();
        boolean isGif = false;
        byte[] bytes = null;
        try {
            // Splits on commas, e.g. data:image/gif;base64,AAAA gives a header containing gif and
            // the payload in dataStr[1]; input without a comma leaves bytes null.
            String[] dataStr = dataBean.getData().split(",");
            if (dataStr.length > 1) {
                bytes = Base64.decode(dataStr[1], Base64.DEFAULT);
                if (dataStr[0] != null && dataStr[0].toLowerCase().contains("gif")) {
                    isGif = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when decoding failed, so bytes may be null and ImageUtil decides the reported
        // result.
        ImageUtil.savePhotoToSDCardByte(bytes, isGif, new ImageUtil.LoadImageAndSaveInterface() {
            @Override
            public void success(final boolean result, final String o) {
                downSuccess(result, callBack, o);

            }

        });
    }
}
