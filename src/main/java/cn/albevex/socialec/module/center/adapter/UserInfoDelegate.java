/*
 * Renders the profile header: avatar, name, a membership line, coupon count and wallet balance,
 * each of which opens something on tap. convert pulls the user, tool and other-info beans from the
 * item's CenterBaseInfoBean, keeps them in fields and registers this object on the tappable views.
 * onClick reads those fields, so it acts on the most recently bound item. It opens MMWebActivity
 * pages or SettingActivity, or asks the CenterPresenter to refresh user info.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.activity.SettingActivity;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.OtherInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.center.bean.UserInfoBean;
import cn.albevex.socialec.module.center.bean.UserToolBean;
import cn.albevex.socialec.module.center.presenter.CenterPresenter;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;
import image.GlideManagers;
import image.transform.CircleTransform;

public class UserInfoDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    /**
     * May be null; onClick checks it before asking for a refresh.
     */
    private CenterPresenter callback;
    private UserInfoBean userInfo;
    UserToolBean userTool;
    OtherInfoBean otherInfo;
    int statusBarHeight;
    int padding;

    public UserInfoDelegate(Activity activity, CenterPresenter callback) {
        this.activity = activity;
        this.callback = callback;
        // The status bar height and the side inset are read once here.
        statusBarHeight = StatusBarUtil2.getStatusBarHeight((Context) activity);
        padding = activity.getResources().getDimensionPixelSize(R.dimen.dimen20);
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_info;
    }

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        CenterBaseInfoBean baseInfoBean = (CenterBaseInfoBean) itemData.getData();
        userInfo = baseInfoBean.getUser_info();
        // With no user info nothing is rebound, including the tool and other-info fields, which
        // keep their values from the previous bind.
        if (userInfo == null) return;
        // The header starts below the status bar, which the screen draws under; the sides get the
        // dimen20 inset.
        holder.getView(R.id.rl_top).setPadding(padding, statusBarHeight, padding, 0);
        final ImageView cover = holder.getView(R.id.iv_cover);
        cover.setOnClickListener(this);
        // The avatar goes through a circle transform and is fit-centered before it reaches this
        // callback, which writes it into the cover view.
        GlideManagers.getManager(activity).load(userInfo.getAvatar()).transform(new CircleTransform()).fitCenter().into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    cover.setImageDrawable(resource);
                } else {
                    cover.setImageResource(R.drawable.default_circle_bg);
                }
            }
        });
        ((TextView) holder.getView(R.id.tv_username)).setText(userInfo.getUsername());

        TextView tvDistributionUser = holder.getView(R.id.tv_distribution_user);
        // Visibilities are reset before the branch because holders are reused; without this, a
        // view shown in an earlier bind would stay visible.
        tvDistributionUser.setVisibility(View.GONE);

        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setVisibility(View.VISIBLE);

        TextView tvChange = holder.getView(R.id.tv_change);
        tvChange.setVisibility(View.GONE);
        // An able_to_switch value of 1 shows only the switch link. Any other value shows the
        // expiry text instead, plus the level name when that name is non-empty; a null or "" name
        // leaves the label hidden.
        if (userInfo.getAble_to_switch() == 1) {
            tvChange.setVisibility(View.VISIBLE);
            tvChange.setOnClickListener(this);
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText(userInfo.getExpiry_time_text());
            tvTime.setOnClickListener(this);
            if (!TextUtils.isEmpty(userInfo.getUser_level_name())) {
                tvDistributionUser.setText(userInfo.getUser_level_name());
                tvDistributionUser.setVisibility(View.VISIBLE);
                tvDistributionUser.setOnClickListener(this);
            }
        }
        holder.getView(R.id.iv_setting).setOnClickListener(this);

        // Stored so onClick can use them; the tool bean may be null, which onClick checks.
        userTool = baseInfoBean.getUser_tool();
        otherInfo = baseInfoBean.getOther_info();
        // Coupons and balance are filled only when other info exists; otherwise those views keep
        // their earlier text and this bind adds no listeners to them.
        if (otherInfo != null) {
            ((TextView) holder.getView(R.id.tv_couponNum)).setText(otherInfo.getCoupon_num());
            holder.setOnClickListener(R.id.ll_couponNum, this);
            ((TextView) holder.getView(R.id.tv_walletBalance)).setText("¥" + otherInfo.getWallet_balance());
            holder.setOnClickListener(R.id.ll_walletBalance, this);
        }
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // Only items of type 1 use this delegate.
        return item.getType() == 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                if (userTool != null)
                    MMWebActivity.launch(activity, "", userTool.getSecurity_url());
                break;
            case R.id.iv_setting:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.tv_distribution_user:
            // The level label and the expiry text open the same shopkeeper auth page, and nothing
            // opens when its URL is empty.
            case R.id.tv_time:
                if (!TextUtils.isEmpty(userInfo.getShopkeeper_auth_url()))
                    MMWebActivity.launch(activity, "", userInfo.getShopkeeper_auth_url());
                break;
            case R.id.tv_change:
                if (callback != null)
                    callback.refreshUserInfo();
                break;
            case R.id.ll_couponNum:
                if (otherInfo != null)
                    MMWebActivity.launch(activity, "", otherInfo.getCoupon_url());
                break;
            case R.id.ll_walletBalance:
                if (otherInfo != null)
                    MMWebActivity.launch(activity, "", otherInfo.getWallet_url());
                break;
        }
    }
}
