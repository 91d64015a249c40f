/*
 * Renders type 5 rows with the shop bean's invite code, fans count and total return, and copies
 * the invite code to the clipboard when the copy view is tapped. The delegate is itself the click
 * listener, so convert stores the bound bean in a field that onClick reads later.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import util.ClipboardUtils;

public class FansItemDelegate implements View.OnClickListener, ItemViewDelegate<InviteItemBean> {
    private final Activity activity;

    public FansItemDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.invate_item_fans;
    }

    /**
     * Holds the bean from the most recent convert call; onClick copies that bean's code, and it is
     * null until some row has been bound.
     */
    InvateShopBean shopBean;

    @Override
    public void convert(RecyclerViewHolder holder, InviteItemBean bean, int position) {
        shopBean = (InvateShopBean) bean.getItemData();
        TextView icodeText = (TextView) holder.getView(R.id.tv_icode);
        icodeText.setText(shopBean.getIcode());
        // Concatenating with an empty string turns the value into a String for display.
        holder.setText(R.id.tv_fansNumber, shopBean.getFans_number() + "");
        holder.setText(R.id.tv_money, shopBean.getTotal_return() + "");
        holder.setOnClickListener(R.id.tv_copy, this);
    }

    @Override
    public boolean isForViewType(InviteItemBean item, int position) {
        return item.getItemType() == 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                ClipboardUtils.copyText(activity, shopBean.getIcode());
                break;
        }
    }
}
