/*
 * Renders the heading row above the goods grid. It inflates a fixed layout, binds no data, and
 * handles only TITLE items, which the presenter inserts once before the first product.
 */
package cn.albevex.socialec.module.category.adapter;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class CategoryTitleDelegate implements ItemViewDelegate<CategoryDataBean> {

    @Override
    public int getLayoutId() {
        return R.layout.category_item_child_title;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CategoryDataBean s, int position) {

    }

    @Override
    public boolean isForViewType(CategoryDataBean item, int position) {
        // 3: 商品标题
        return item.getType() == CategoryDataBean.TITLE;
    }
}
