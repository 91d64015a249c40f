/*
 * Renders type 2 rows by casting the row data to the shop bean and showing its invite return money
 * in the money text view.
 */
package cn.albevex.socialec.module.invate.itemview;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class ExplainItemDelegate implements ItemViewDelegate<InviteItemBean> {

    @Override
    public int getLayoutId() {
        return R.layout.invate_item_explain;
    }

    @Override
    public void convert(RecyclerViewHolder holder, InviteItemBean bean, int position) {
        // Type 2 items must carry the shop bean, not a comment bean, or this cast throws
        // ClassCastException.
        InvateShopBean shopBean = (InvateShopBean) bean.getItemData();
        holder.setText(R.id.tv_money, shopBean.getInvite_return_money());
    }

    @Override
    public boolean isForViewType(InviteItemBean item, int position) {
        return item.getItemType() == 2;
    }
}
