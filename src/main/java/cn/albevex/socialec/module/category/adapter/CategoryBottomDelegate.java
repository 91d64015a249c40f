/*
 * Renders the footer row that closes the child-category grid. It inflates a fixed layout and
 * claims only items typed CHILDCATEGORY_BOTTOM, which the presenter appends after the last child
 * category.
 */
package cn.albevex.socialec.module.category.adapter;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class CategoryBottomDelegate implements ItemViewDelegate<CategoryDataBean> {

    @Override
    public int getLayoutId() {
        return R.layout.category_item_child_category_bottom;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CategoryDataBean s, int position) {

    }

    @Override
    public boolean isForViewType(CategoryDataBean item, int position) {
        // 4: 子分类底部
        return item.getType() == CategoryDataBean.CHILDCATEGORY_BOTTOM;
    }
}
