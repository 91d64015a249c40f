/*
 * Shows the user's invite code with a copy action and two banner images that open the invite
 * screen. convert takes the invite bean from the item's CenterExtraInfoBean and writes the code.
 * It loads both banners through rounded loads whose callbacks swap the gray background for the
 * image, and registers this object as the listener for the copy link and both images. onClick
 * copies the stored code to the clipboard, or starts InvateShopActivity with 1 for the invite
 * banner and 2 for the fans banner.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterExtraInfoBean;
import cn.albevex.socialec.module.center.bean.InviteInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.invate.activity.InvateShopActivity;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import image.ImageLoader;
import util.ClipboardUtils;

public class ShoperInviteDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;

    public ShoperInviteDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_shoper_invite;
    }

    /**
     * Holds the bean from the latest convert; the copy action reads the code from this field, not
     * from the tapped row.
     */
    private InviteInfoBean inviteInfo;

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        CenterExtraInfoBean baseInfoBean = (CenterExtraInfoBean) itemData.getData();
        inviteInfo = baseInfoBean.getInvite_info();
        // Without invite info, this bind fills no views and sets no listeners.
        if (inviteInfo == null) return;
        ((TextView) holder.getView(R.id.tv_icode)).setText(inviteInfo.getIcode());
        holder.setOnClickListener(R.id.tv_copy, this);
        final ImageView ivInvite = holder.getView(R.id.iv_invite);
        ImageLoader.create(activity, ivInvite).loadRounded(inviteInfo.getInvite_banner(), R.drawable.default_rectangle_graybg, R.dimen.goods_pic_radius,
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivInvite.setImageDrawable(resource);
                        // Passing 0 removes the gray background once the picture is shown.
                        ivInvite.setBackgroundResource(0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load keeps a gray background so the slot is not left blank.
                        ivInvite.setBackgroundResource(R.drawable.default_rectangle_graybg);
                    }
                });
        // The listener is set right away, so the image can be tapped before its load finishes.
        ivInvite.setOnClickListener(this);

        final ImageView ivFans = holder.getView(R.id.iv_fans);
        ImageLoader.create(activity, ivFans).loadRounded(inviteInfo.getFans_banner(), R.drawable.default_rectangle_graybg, R.dimen.goods_pic_radius,
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivFans.setImageDrawable(resource);
                        ivFans.setBackgroundResource(0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ivFans.setBackgroundResource(R.drawable.default_rectangle_graybg);
                    }
                });
        // The fans image follows the same pattern as the invite banner: it is loaded with success
        // and failure callbacks, then made tappable.
        ivFans.setOnClickListener(this);
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // Only items of type 8 use this delegate.
        return item.getType() == 8;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                ClipboardUtils.copy(activity, inviteInfo.getIcode());
                break;
            case R.id.iv_invite:
                InvateShopActivity.start(activity,1);
                break;
            case R.id.iv_fans:
                InvateShopActivity.start(activity,2);
                break;
        }
    }


}
