/*
 * Shows a banner image in a list row and opens the banner's target page on tap. convert takes the
 * invite bean from the item's CenterBaseInfoBean, loads its banner into a rounded ImageView and
 * keeps the bean for onClick. onClick sends users without a session to LoginActivity instead of
 * the banner URL.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.InviteInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;
import image.ImageLoader;

public class InviteBannerDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    /**
     * Replaced on each convert, so a click uses the banner bound most recently.
     */
    InviteInfoBean inviteInfo;

    public InviteBannerDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_invate_banner;
    }

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        CenterBaseInfoBean baseInfoBean = (CenterBaseInfoBean) itemData.getData();
        inviteInfo = baseInfoBean.getInvite();
        // A missing invite bean leaves the image unloaded and without this click listener.
        if (inviteInfo == null) return;
        ImageView imageView = holder.getView(R.id.iv_banner);
        imageView.setOnClickListener(this);
        ImageLoader.create(activity, imageView).loadRounded(inviteInfo.getInvite_banner(), R.drawable.default_rectangle_whitebg, R.dimen.dimen5);
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // Only items of type 10 are routed here.
        return item.getType() == 10;
    }

    @Override
    public void onClick(View v) {
        // The session check runs before the view id is examined, so any tap while logged out opens
        // the login screen.
        if (!UserSession.getInstance(activity).isLoggedIn()) {
            LoginActivity.start(activity);
        } else {
            switch (v.getId()) {
                case R.id.iv_banner:
                    if (inviteInfo != null) {
                        MMWebActivity.launch(activity, "", inviteInfo.getInvite_banner_url());
                    }
                    break;
            }
        }
    }
}
