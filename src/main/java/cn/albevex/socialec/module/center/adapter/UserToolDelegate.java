/*
 * Binds the type-3 tool row and sends taps on its four entries to web pages, with every entry
 * except tbVip requiring a logged-in session. convert takes the UserToolBean from the item's
 * CenterBaseInfoBean and registers the delegate as the listener for four views. onClick checks the
 * session, maps the view id to a URL of the stored bean and opens MMWebActivity. When a logged-out
 * user taps a non-VIP entry, it opens LoginActivity instead.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.module.center.bean.UserToolBean;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

public class UserToolDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    /**
     * Written by convert and read by onClick; null until a bean has been bound.
     */
    UserToolBean userTool;

    public UserToolDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_tool;
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        return item.getType() == 3;
    }

    @Override
    public void convert(RecyclerViewHolder viewholder, UserCenterDataBean item, int position) {
        // The item's data must be a CenterBaseInfoBean for type 3, or this cast throws
        // ClassCastException.
        userTool = ((CenterBaseInfoBean) item.getData()).getUser_tool();
        // Without a tool bean no listeners are set, so taps on the four entries do nothing from
        // this bind.
        if (userTool != null) {
            viewholder.setOnClickListener(R.id.tbVip, this);
            viewholder.setOnClickListener(R.id.tbHelp, this);
            viewholder.setOnClickListener(R.id.tbSecurity, this);
            viewholder.setOnClickListener(R.id.tbAddress, this);
        }
    }

    @Override
    public void onClick(View v) {
        // every entry except the VIP one needs a logged-in user
        if (v.getId() == R.id.tbVip || UserSession.getInstance(activity).isLoggedIn()) {
            // This null check runs only after the login gate, so a logged-out tap on a non-VIP
            // entry reaches LoginActivity whether or not userTool is set.
            if (userTool == null) {
                return;
            }
            String url = "";
            switch (v.getId()) {
                // The tbVip entry opens the custom-service URL; it is also the only case reachable
                // while logged out.
                case R.id.tbVip:
                    url = userTool.getCustom_service_url();
                    break;
                case R.id.tbHelp:
                    url = userTool.getHelp_url();
                    break;
                case R.id.tbSecurity:
                    url = userTool.getSecurity_url();
                    break;
                case R.id.tbAddress:
                    url = userTool.getAddress_url();
                    break;
            }

            MMWebActivity.launch(activity, "", url);
        } else {
            // Reached only for a non-VIP id with no logged-in session.
            LoginActivity.start(activity);
        }
    }
}
