/*
 * Builds a poster inside a popup and saves a screenshot of it to storage. bind fills in the user
 * name, title and round avatar, and a QR code made from the bean's string with a bundled logo
 * bitmap. It then starts loading the top image, and a flag records whether that load succeeded.
 * Tapping save does nothing until the top image has loaded; after that it requests storage read
 * and write permissions. If they are granted, it captures the content layout as a bitmap, saves it
 * and shows a toast on success. The popup dismisses as soon as the permission request is issued.
 */
package cn.albevex.socialec.module.invate.popup;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BasePopupWindow;
import cn.albevex.socialec.module.invate.bean.InvateImageBean;
import cn.albevex.socialec.share.utils.QrCodeGenerator;
import cn.albevex.socialec.util.BitmapUtil;
import cn.albevex.socialec.util.ImageUtils;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.ToastUtils;
import image.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SaveImagePopup extends BasePopupWindow {

    ImageView topImage, icon, qrCode;
    TextView nameText, durationText, messageText;
    View contentLayout;
    Bitmap placeholder;

    /**
     * Starts false and is set only by the top-image callbacks, true on success and false on
     * failure; onClick reads it to block saving a poster without its top image.
     */
    boolean topImageLoaded = false;


    public SaveImagePopup(Activity activity) {
        super(activity);
        setAnimationStyle(0);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(activity).inflate(R.layout.invate_popup_save, null);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        qrCode = (ImageView) view.findViewById(R.id.iv_code);
        topImage = (ImageView) view.findViewById(R.id.iv_image);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        icon = (ImageView) view.findViewById(R.id.iv_icon);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        contentLayout = view.findViewById(R.id.ll_content);
        view.findViewById(R.id.iv_save).setOnClickListener(this);
        // The poster content is 80% of screen width, e.g. (int)(1080 * 0.8) = 864 px on a 1080 px
        // screen; its height wraps its contents.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (ScreenUtil.getScreenWidth(activity) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(params);
        topImage.setScaleType(ImageView.ScaleType.FIT_XY);
        topImage.setAdjustViewBounds(true);
    }

    public void bind(InvateImageBean bean, int type) {
        nameText.setText(bean.getUser_name());
        durationText.setText(bean.getTitle());
        // Only type 2 replaces the message text with a fixed prompt; for other types the layout's
        // own text stays.
        if (type == 2) {
            messageText.setText("扫码领取");
        }
        ImageLoader.create(activity, icon).loadCircle(bean.getHead_img(),R.drawable.de_pic);
        placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_check_on);
        // When the generator returns null, the QR view keeps whatever image it already had.
        Bitmap bitmap = new QrCodeGenerator().createQrCodeWithLogo(bean.getQrString(), placeholder);
        if (bitmap != null) {
            qrCode.setImageBitmap(bitmap);
        }
        // The top image is loaded as a bitmap into a custom target rather than bound directly, so
        // that the flag can track the outcome.
        ImageLoader.create(activity).loadBitmap(bean.getTop_img(), null, new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                topImageLoaded = true;
                topImage.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                topImageLoaded = false;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_save:
                // Until the top image has loaded, the tap returns here, before this method's
                // dismiss call.
                if (!topImageLoaded) {
                    return;
                }
                // RxPermissions emits one combined result, true only when both permissions are
                // granted. On denial the storage-permission message is shown and nothing is
                // captured.
                new com.tbruyelle.rxpermissions2.RxPermissions(activity).request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        ToastUtils.showToastRes(R.string.permission_storage);
                        return;
                    }
                    Bitmap bitmap = BitmapUtil.captureView(contentLayout);
                    if (ImageUtils.saveBitmap(activity, bitmap)) {
                        ToastUtils.showToast("保存成功");
                    }
                });
                // dismiss runs as soon as the request has been made, not after the capture and
                // save.
                dismiss();
                break;
        }
    }

}
