/*
 * Lets page script request a picture from the camera, the gallery, or a chooser offering both, and
 * sends the result back to the page as a Base64 string. openPicturePlatform parses the request
 * JSON into bean, whose type picks the source. The host activity must route results for the two
 * request codes to fromCamera or fromAlbum. Those methods scale the image by bean.width, encode
 * it, and call bean.receiveJS with the data and 1, or with an empty string and 0 if conversion
 * fails. photoUri carries the camera's target between openCamera and fromCamera.
 */
package cn.albevex.jssdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.albevex.jssdk.bean.SelectPictureBean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPictureUtil {
    /**
     * Request codes passed to startActivityForResult; the host's onActivityResult must compare
     * against them to choose fromCamera or fromAlbum.
     */
    public static final int SELECT_PICTURE_CAMERA_CODE = 6665;
    public static final int SELECT_PICTURE_ALBUM_CODE = 6666;
    protected Activity mActivity;
    protected View mWebView;
    protected RxPermissions rxPermissions;
    /**
     * Last parsed request; both result handlers read it, so a new openPicturePlatform call
     * replaces the settings used by any pending result.
     */
    public SelectPictureBean bean;
    /**
     * MediaStore row created before the camera starts; fromCamera reads it when the returned
     * intent carries no URI.
     */
    private Uri photoUri;

    public SelectPictureUtil(Activity activity, View webView, RxPermissions rxPermissions) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.rxPermissions = rxPermissions;
    }

    //打开相册
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, SELECT_PICTURE_ALBUM_CODE);
    }

    private void openCamera() {
        // The capture intent is started only after the CAMERA permission is granted; on denial a
        // toast is shown and the page gets no callback.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) { // 在android 6.0之前会默认返回true
                    Intent intent = new Intent();
                    // 指定开启系统相机的Action
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    //根据时间建立文件名称  并在系统相册中可见
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    String name = formatter.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, name);
                    // Inserting a row first gives the camera a content URI to write into through
                    // EXTRA_OUTPUT, so the photo lands in the gallery and can be read back later.
                    photoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    mActivity.startActivityForResult(intent, SELECT_PICTURE_CAMERA_CODE);
                } else {
                    // 未获取权限
                    Toast.makeText(mActivity, "权限拒绝，拍照失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void openDialog() {
        // With no parsed request or no activity, nothing is opened and the call is ignored.
        if (bean == null || mActivity == null) {
            return;
        }
        // Type 0 opens the camera, 1 the gallery and 2 a two-item chooser; any other value does
        // nothing.
        switch (bean.type) {
            case 0:
                //相机
                openCamera();
                break;
            case 1:
                //相册
                openAlbum();
                break;
            case 2:
                //相机相册弹出框
                new AlertDialog.Builder(mActivity).setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera entry, and any other index goes to the gallery.
                        if (which == 0) {
                            //相机
                            openCamera();
                        } else {
                            //相册
                            openAlbum();
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * On a syntax error the exception is only logged, and bean keeps whatever it held before; for
     * example, width 0 becomes 960, while 640 stays 640.
     */
    private void resolveData(String json) {
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(json, SelectPictureBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        //只处理默认值width，其他状态由业务方自己处理
        if (bean != null && bean.width == 0) {
            //不传默认width为960
            bean.width = 960;
        }
    }

    //选择相册返回值
    public void fromAlbum(Intent data) {
        // A cancelled or empty pick returns without calling the page.
        if (mWebView == null || data == null || data.getData() == null) {
            return;
        }
        ContentResolver resolver = mActivity.getContentResolver();
        try {
            Bitmap bm = ImageUtil.getResizeImageLowWidth(MediaStore.Images.Media.getBitmap(resolver, data.getData()), bean.width);
            String base64 = ImageUtil.bitmaptoBase64(bm, 1);
            // Builds receiveJS('<base64>',1); a receiveJS of onPic gives onPic('...',1), and
            // WebUtil.load adds the javascript: prefix.
            String photoUrl = bean.receiveJS + "('" + base64 + "',1)";
            WebUtil.load(mWebView, photoUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in decoding, scaling or encoding reports status 0 with an empty string.
            String photoUrl = bean.receiveJS + "('',0)";
            WebUtil.load(mWebView, photoUrl);
        }
    }

    //选择相机返回值
    public void fromCamera(Intent data) {
        if (mWebView == null) {
            return;
        }
        //拍照时有的机型data有而有的机型data没有..所以做兼容，如果data里面有则用data返回
        Uri uri;
        // Prefers a URI returned in the intent, and otherwise falls back to the MediaStore row
        // made in openCamera.
        if (data != null && data.getData() != null) {
            uri = data.getData();
        } else {
            uri = photoUri;
        }
        String fileName = null;
        Bitmap cameraBitmap= null;
        ContentResolver resolver = mActivity.getContentResolver();
        try {
            cameraBitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
            // Rotation is applied only when the URI resolves to a file path, because the degree is
            // read from that file.
            fileName = ImageUtil.getRealFilePath(mActivity, uri);
            if (!TextUtils.isEmpty(fileName)) {
                int digree = ImageUtil.readPictureDegree(fileName);
                cameraBitmap = ImageUtil.rotaingImageView(digree, cameraBitmap);
            }
            // Rotation runs before resizing, so the width limit applies to the upright image.
            String base64 = ImageUtil.bitmaptoBase64(ImageUtil.getResizeImageLowWidth(cameraBitmap, bean.width), 1);
            String photoUrl = bean.receiveJS + "('" + base64 + "',1)";
            WebUtil.load(mWebView, photoUrl);
        } catch (Exception e) {
            e.printStackTrace();
            String photoUrl = bean.receiveJS + "('',0)";
            WebUtil.load(mWebView, photoUrl);
        }
    }



    //js调用 选取图片控件
    public void openPicturePlatform(String data) {
        // An empty request is ignored, so the page gets no callback.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        //解析json数据
        resolveData(data);
        // Must come after resolveData, because openDialog reads the freshly parsed bean.
        openDialog();
    }
}
