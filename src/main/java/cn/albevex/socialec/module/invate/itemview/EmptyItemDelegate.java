/*
 * Supplies the empty-state row layout for items of type 4; the row shows only its static layout,
 * so convert binds nothing.
 */
package cn.albevex.socialec.module.invate.itemview;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InviteItemBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class EmptyItemDelegate implements ItemViewDelegate<InviteItemBean> {

    @Override
    public int getLayoutId() {
        return R.layout.invate_item_emtry;
    }

    @Override
    public void convert(RecyclerViewHolder holder, InviteItemBean invateItemBean, int position) {
    }

    @Override
    public boolean isForViewType(InviteItemBean item, int position) {
        // Type 4 is the only test; position is ignored, as in the other delegates here.
        return item.getItemType() == 4;
    }
}
