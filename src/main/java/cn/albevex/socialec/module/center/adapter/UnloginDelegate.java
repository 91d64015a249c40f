/*
 * Renders a header row whose username view opens the login screen and whose settings icon opens
 * SettingActivity. The constructor measures the status bar height and a side inset once. convert
 * pads the header with them and registers this object on the two views, and onClick picks the
 * screen to start by view id.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.activity.SettingActivity;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.center.bean.UserInfoBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.util.StatusBarUtil2;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class UnloginDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;

    public UnloginDelegate(Activity activity) {
        this.activity = activity;
        statusBarHeight = StatusBarUtil2.getStatusBarHeight((Context) activity);
        padding = activity.getResources().getDimensionPixelSize(R.dimen.dimen20);
    }

    /**
     * Stored on each convert; here only its null check is used.
     */
    UserInfoBean userInfo;
    int statusBarHeight;
    int padding;

    @Override
    public int getLayoutId() {
        return R.layout.center_item_unlogin;
    }

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        CenterBaseInfoBean baseInfoBean = (CenterBaseInfoBean) itemData.getData();
        userInfo = baseInfoBean.getUser_info();
        // The item must carry a user-info bean even here; otherwise the header is neither padded
        // nor made clickable.
        if (userInfo == null) return;
        // The top padding is the status bar's height, matching the logged-in header.
        holder.getView(R.id.rl_top).setPadding(padding, statusBarHeight, padding, 0);
        holder.getView(R.id.iv_setting).setOnClickListener(this);
        holder.getView(R.id.tv_username).setOnClickListener(this);
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // Only items of type 9 use this delegate.
        return item.getType() == 9;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_username:
                LoginActivity.start(activity);
                break;
            case R.id.iv_setting:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }

}
