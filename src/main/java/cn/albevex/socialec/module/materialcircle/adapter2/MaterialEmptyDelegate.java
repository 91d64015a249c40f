/*
 * Renders the placeholder row shown when the material list has nothing to display, for any item
 * that is a MaterialEmptyBean. It always sets the same icon and message, taking the message string
 * from the application context instead of from the item.
 */
package cn.albevex.socialec.module.materialcircle.adapter2;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialEmptyBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class MaterialEmptyDelegate implements ItemViewDelegate<BaseMaterialBean> {
    @Override
    public int getLayoutId() {
        return R.layout.material_empty_item;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseMaterialBean baseIndexBean, int position) {
        holder.setImageResource(R.id.iv_empty_icon, R.drawable.mysucai_no);
        holder.setText(R.id.tv_empty_message,  MyApplication.getAppContext().getString(R.string.empty_no_matrical));
    }

    @Override
    public boolean isForViewType(BaseMaterialBean item, int position) {
        return item instanceof MaterialEmptyBean;
    }
}
