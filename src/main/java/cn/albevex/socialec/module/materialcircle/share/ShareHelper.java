/*
 * Runs the share steps for one material item: a share popup, saving its images one after another,
 * then copying its text and showing a tip popup. shareMaterial shows the popup. Choosing option 1
 * calls onShareImages, which MaterialListFragment answers by calling shareImages. shareImages
 * passes the image URLs to a reused SequentialLoader and calls onShareText when it finishes, or at
 * once when there are no images; showTip closes the share popup, copies the text and shows the
 * tip. Both share paths check the storage write permission first; when it is missing they request
 * it and show a toast instead.
 */
package cn.albevex.socialec.module.materialcircle.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.view.share.MaterialTipPopup;
import cn.albevex.socialec.module.materialcircle.view.share.SharePopupWindow;
import cn.albevex.socialec.util.SequentialLoader;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionHelper;

import util.ClipboardUtils;
import util.ListUtils;

public class ShareHelper {


    /**
     * Created on the first image share and reused after that; each shareImages call sets a new
     * listener on it.
     */
    private SequentialLoader imageSharer;
    /**
     * Kept so showTip can close the popup once the text step starts.
     */
    private SharePopupWindow sharePopup;

    private ShareCallback callback;

    /**
     * Popups and permission requests cast this to Activity, so it must be one.
     */
    Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Without storage write permission, the permission is requested, a toast explains why, and no
     * popup is shown.
     */
    public void shareMaterial(MaterialShareBean shareBean) {
        if (PermissionHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            sharePopup = new SharePopupWindow(context, new SharePopupWindow.ShareResultListener() {
                @Override
                public void onShareResult(int which) {
                    // Result 1 starts the image share through the callback; any other result only
                    // shows a toast.
                    if (which == 1) {
                        if (callback != null) {
                            callback.onShareImages();
                        }
                    } else {
                        ToastUtils.showToast("");
                    }

                }
            });
            sharePopup.bindData(shareBean);
            // Anchored at the bottom centre of the activity's decor view.
            sharePopup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            PermissionHelper.requestPermission(((Activity) context), 0);
            ToastUtils.showToast(context.getResources().getString(R.string.no_photo_permission));
        }

    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the owner to supply the current item's images and text at each step.
     */
    public interface ShareCallback {

        void onShareImages();

        void onShareText();

    }

    public void shareImages(LoadingDialog loadingDialog, List<GoodsGallery> goodsGalleries) {
        // An empty or missing image list skips straight to the text step.
        if (!ListUtils.isNotEmpty(goodsGalleries)) {
            if (callback != null) {
                callback.onShareText();
            }
        } else {
            if (PermissionHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Built with the first call's dialog; later calls reuse the loader and that
                // dialog.
                if (imageSharer == null) {
                    imageSharer = new SequentialLoader(loadingDialog, context);
                }
                imageSharer.setListener(new SequentialLoader.Listener() {
                    @Override
                    public void onFinished() {
                        if (callback != null) {
                            callback.onShareText();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast("");
                    }
                });
                // The loader takes plain URLs, so each gallery entry is reduced to its image URL,
                // keeping the order.
                List<String> images = new ArrayList<>();
                for (GoodsGallery gallery : goodsGalleries) {
                    images.add(gallery.getImg_url());
                }
                imageSharer.start(images);
            } else {
                PermissionHelper.requestPermission(((Activity) context), 0);
                ToastUtils.showToast(context.getResources().getString(R.string.no_photo_permission));
            }
        }
    }

    public void showTip(String content) {
        // Closes the share popup if it is still open, so the tip is not shown on top of it.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        // Empty text is not copied, but the tip popup is still shown.
        if (!TextUtils.isEmpty(content)) {
            ClipboardUtils.copyText(context, content);
        }
        MaterialTipPopup popup = new MaterialTipPopup(((Activity) context));
        // The tip takes focus and does not close on outside touches.
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.show(((Activity) context).getWindow().getDecorView());

    }
}
