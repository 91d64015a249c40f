/*
 * Renders a share card in a popup (product image, promotion price, struck-through original price,
 * title and a QR code of the share URL), then turns that card into a saved picture and dismisses
 * itself. The constructor inflates the layout and binds the views, and bindData must be called
 * afterwards to fill them and start the image load. A successful load posts message 0 one second
 * later, and the handler then captures shareImg_layout as a bitmap, saves it and reports 1 or -1
 * to the listener. A failed load reports -1 at once and posts message 1, which only dismisses.
 */
package cn.albevex.socialec.module.materialcircle.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.share.utils.QrCodeGenerator;
import cn.albevex.socialec.util.BitmapUtil;
import cn.albevex.socialec.util.ImageUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import image.ImageLoader;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context context;

    /**
     * Root of the card that is captured as the saved image, so only what is drawn inside this view
     * ends up in the picture.
     */
    private View shareLayout;//长图
    private ImageView shareImage;
    private TextView promotionPrice;
    private TextView originPrice;
    private TextView shareTitle;
    private ImageView qrCode;//二维码

    private MaterialShareBean shareBean;
    /**
     * Receives exactly one result per completed image load: 1 when the captured card was saved, -1
     * when loading or saving failed.
     */
    private ShareResultListener callback;
    public SharePopupWindow(Context context, ShareResultListener listener) {
        super(context);
        this.context = context;
        this.callback = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.material_shareview, null);
        setContentView(view);
        bindViews(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Gives the focusable popup a non-null, empty background, which PopupWindow uses to handle
        // touches outside the content.
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews(View layout) {
        shareLayout = layout.findViewById(R.id.shareimg_layout);

        shareImage = (ImageView) layout.findViewById(R.id.share_img);

        promotionPrice = (TextView) layout.findViewById(R.id.share_shopping_price);
        originPrice = (TextView) layout.findViewById(R.id.share_origin_price);

        shareTitle = (TextView) layout.findViewById(R.id.share_content);

        qrCode = (ImageView) layout.findViewById(R.id.share_qrcode);
    }

    public void bindData(MaterialShareBean bean){
        this.shareBean = bean;
        promotionPrice.setText(bean.getMsharePromotionPrice());
        originPrice.setText(bean.getMshareShopPrice());
        // Applies a strike-through to the original price so it reads as the crossed-out price next
        // to the promotion price.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shareTitle.setText(bean.getMshareTitle());

        //生成二维码
        Bitmap bitmap = new QrCodeGenerator().createQrCode(bean.getMshareUrl());
        // If no QR bitmap is produced, the view keeps whatever its layout already shows and the
        // flow continues.
        if (bitmap != null) {
            qrCode.setImageBitmap(bitmap);
        }

        ImageLoader.create(context).loadBitmap(bean.getMshareImage(), null, new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                shareImage.setImageBitmap(resource);
                // The capture is deferred by one second so the card has time to lay out and draw
                // the new bitmap before captureView reads it.
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The failure is reported here, and message 1 below only dismisses, so the
                // listener is not called a second time.
                callback.onShareResult(-1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });

    }
    /**
     * Message 0 captures and saves the card and reports the result, while any other value skips
     * that step; every message ends with dismiss().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bitmap bm = BitmapUtil.captureView(shareLayout);
                if (ImageUtils.saveBitmap(context, bm)) {
                    callback.onShareResult(1);
                } else {
                    callback.onShareResult(-1);
                }
            }
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {

    }
    /**
     * On API 24 and later, the height is set to the space below the anchor's visible bottom edge.
     * For example, a 1920 px tall screen and an anchor bottom at 200 give a height of 1720.
     */
    @Override
    public void showAsDropDown(View view) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels
                    - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(view);
    }


    /**
     * Result codes sent by this popup: 1 means the card image was saved, and -1 means the image
     * load or the save failed.
     */
    public interface ShareResultListener {
        void onShareResult(int code);
    }

}
