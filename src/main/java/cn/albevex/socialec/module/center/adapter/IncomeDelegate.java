/*
 * Renders a list row of six money amounts taken from distribution info, and turns taps on it into
 * web pages. convert pulls that info out of the item's CenterBaseInfoBean, writes each amount as
 * text prefixed with ¥ and registers this object as the click listener for two links and three
 * rows. The bean is kept in a field. onClick maps the tapped view's id to one of that bean's URLs
 * and opens it in MMWebActivity.
 */
package cn.albevex.socialec.module.center.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.center.bean.CenterBaseInfoBean;
import cn.albevex.socialec.module.center.bean.IncomeInfoBean;
import cn.albevex.socialec.module.center.bean.UserCenterDataBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;

public class IncomeDelegate implements View.OnClickListener, ItemViewDelegate<UserCenterDataBean> {

    private final Activity activity;
    /**
     * Set on every convert call, even to null; onClick reads it, so taps act on the most recently
     * bound item.
     */
    IncomeInfoBean incomeInfo;

    public IncomeDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_item_income;
    }

    @Override
    public void convert(RecyclerViewHolder holder, UserCenterDataBean itemData, int position) {
        // The cast assumes items of type 4 carry a CenterBaseInfoBean; any other payload throws
        // ClassCastException here.
        CenterBaseInfoBean baseInfoBean = (CenterBaseInfoBean) itemData.getData();
        incomeInfo = baseInfoBean.getDistribution_info();
        // Without distribution info, the row keeps its layout defaults and this bind attaches no
        // listeners.
        if (incomeInfo == null) return;
        holder.setOnClickListener(R.id.tv_all, this);
        holder.setOnClickListener(R.id.tv_cash, this);
        ((TextView) holder.getView(R.id.tv_monthSale)).setText("¥" + incomeInfo.getMonth_sale());
        ((TextView) holder.getView(R.id.tv_totalReturn)).setText("¥" + incomeInfo.getTotal_return());
        ((TextView) holder.getView(R.id.tv_ableToCash)).setText("¥" + incomeInfo.getAble_to_cash());
        ((TextView) holder.getView(R.id.tv_inviteReturn)).setText("¥" + incomeInfo.getInvite_return());
        ((TextView) holder.getView(R.id.tv_shareReturn)).setText("¥" + incomeInfo.getShare_return());
        ((TextView) holder.getView(R.id.tv_selfBuyReturn)).setText("¥" + incomeInfo.getSelf_buy_return());

        holder.setOnClickListener(R.id.ll_inviteReturn, this);
        holder.setOnClickListener(R.id.ll_shareReturn, this);
        holder.setOnClickListener(R.id.ll_selfBuyReturn, this);
    }

    @Override
    public boolean isForViewType(UserCenterDataBean item, int position) {
        // The adapter uses this test so that only items whose type is 4 get this layout.
        return item.getType() == 4;
    }

    @Override
    public void onClick(View v) {
        if (incomeInfo == null) return;
        // Stays empty if the id matches none of the cases.
        String url = "";
        switch (v.getId()) {
            case R.id.tv_all:
                // incomeInfo is checked for null at the top of onClick, so stale listeners are
                // ignored after a bind without distribution info.
                url = incomeInfo.getGuide_url();
                break;
            case R.id.tv_cash:
                url = incomeInfo.getCash_url();
                break;
            case R.id.ll_inviteReturn:
                url = incomeInfo.getInvite_return_url();
                break;
            case R.id.ll_shareReturn:
                url = incomeInfo.getShare_return_url();
                break;
            case R.id.ll_selfBuyReturn:
                url = incomeInfo.getSelf_return_url();
                break;
        }
        // Every tap reaches this call with the URL the switch picked.
        MMWebActivity.launch(activity, "", url);
    }
}
