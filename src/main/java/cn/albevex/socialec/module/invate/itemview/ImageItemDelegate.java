/*
 * Renders type 1 rows as a banner at full screen width. The screen width is read once in the
 * constructor, and each bound image view gets that width with a wrap-content height. The shop
 * bean's invite banner is then loaded through the image loader with a gray square placeholder.
 * When the drawable arrives, the target sets it and clears the view's background.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import image.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageItemDelegate implements ItemViewDelegate<InviteItemBean> {
    private final Context context;

    public ImageItemDelegate(Context context) {
        this.context = context;
        // Captured once here and reused for every row this delegate binds.
        width = ScreenUtil.getScreenWidth(context);
    }

    int width;

    @Override
    public int getLayoutId() {
        return R.layout.invate_item_image;
    }

    @Override
    public void convert(RecyclerViewHolder holder, InviteItemBean item, int position) {
        InvateShopBean bean = (InvateShopBean) item.getItemData();
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        // With adjustViewBounds and a wrap-content height, the view's height can follow the
        // drawable's aspect ratio at this fixed width, and FIT_XY stretches the image to those
        // bounds.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        ImageLoader.create(context, imageView).load(bean.getInvite_banner(), R.drawable.default_square_graybg, new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
                // Setting the background to resource 0 removes whatever background the view had,
                // once the real banner is shown.
                imageView.setBackgroundResource(0);
            }
        });
    }

    @Override
    public boolean isForViewType(InviteItemBean item, int position) {
        return item.getItemType() == 1;
    }
}
