/*
 * Shows the invite banner at screen width while keeping its aspect ratio. The screen width is read
 * when the layout is inflated, and bind starts an image load. When the drawable arrives,
 * buildLayoutParams turns its intrinsic size into centered params that are screen-wide and
 * proportionally tall, and these are applied before the drawable is set. If that size cannot be
 * computed, the view falls back to wrap-content on both axes.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.AdapterItemView;
import image.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class InvateImageItemView2 extends AdapterItemView {

    public InvateImageItemView2(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.invate_item_image, this);
        imageWidth = ScreenUtil.getScreenWidth(context);
    }

    public InvateImageItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InvateImageItemView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    int imageWidth = 0;

    /**
     * Example: with imageWidth 1080 and a 750×300 drawable, height = 1080*300/750 = 432 px. A zero
     * intrinsic width throws ArithmeticException and a null drawable throws NullPointerException;
     * both land in the catch and yield WRAP_CONTENT params.
     */
    public FrameLayout.LayoutParams buildLayoutParams(Drawable drawable) {
        FrameLayout.LayoutParams layoutParams;
        try {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            height = imageWidth * height / width;
            layoutParams = new FrameLayout.LayoutParams(imageWidth, height);
            layoutParams.gravity = Gravity.CENTER;
        } catch (Exception e) {
            e.printStackTrace();
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }


    @Override
    public void bind(Object data) {
        super.bind(data);
        InvateShopBean bean = (InvateShopBean) data;
        ImageView imageView = (ImageView) findViewById(R.id.iv_image);
        // The loader here gets only the context; the image view changes only inside the callback,
        // which sets its size first and then its drawable.
        ImageLoader.create(context).load(bean.getInvite_banner(), R.drawable.default_square_graybg, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                imageView.setLayoutParams(buildLayoutParams(drawable));
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
