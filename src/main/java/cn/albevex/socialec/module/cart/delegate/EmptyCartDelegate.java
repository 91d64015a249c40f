/*
 * Placeholder row for an empty cart. It inflates cart_item_empty and binds nothing, since that
 * layout needs no data. It claims a bean only when the bean is an EmptyBean whose isEmpty()
 * returns true.
 */
package cn.albevex.socialec.module.cart.delegate;

import android.app.Activity;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.EmptyBean;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;

/**
 * <h1>购物车页面的空视图代理</h1>
 * 购物车页面的空视图代理,用于当购物车没有数据的时候显示.
 */
public class EmptyCartDelegate implements ItemViewDelegate<BaseCartBean> {

    private Activity activity;

    public EmptyCartDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_empty;
    }

    /**
     * Nothing to bind; the row content comes entirely from the layout.
     */
    @Override
    public void convert(RecyclerViewHolder holder, BaseCartBean noCartBean, int position) {

    }

    @Override
    public boolean isForViewType(BaseCartBean bean, int position) {
        return bean instanceof EmptyBean && ((EmptyBean)bean).isEmpty();
    }
}
