/*
 * Fills a category row's name and description text views from a CategoryBean. isForViewType picks
 * this delegate only for CategoryBean entries.
 */
package cn.albevex.socialec.module.index.itemview;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class CategoryItemView implements ItemViewDelegate<BaseBean> {

    private Context context;

    public CategoryItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_item_category_info;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseBean baseBean, int position) {
        // Unchecked cast: this relies on the adapter calling convert only for items that
        // isForViewType accepted. Any other BaseBean throws ClassCastException here.
        CategoryBean categoryBean = (CategoryBean) baseBean;
        TextView tvIndexCategoryName = holder.findView(R.id.tv_index_category_name);
        tvIndexCategoryName.setText(categoryBean.getCategoryName());
        TextView tvIndexCategoryDesc = holder.findView(R.id.tv_index_category_desc);
        tvIndexCategoryDesc.setText(categoryBean.getDescription());
    }

    @Override
    public boolean isForViewType(BaseBean item, int position) {
        return item instanceof CategoryBean;
    }
}
