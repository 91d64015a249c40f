/*
 * Declares the cart view's callbacks, through which the view receives the raw cart response,
 * totals, a flat list of BaseCartBean rows, summary data, errors, and the empty-cart and login
 * states. The row list type lets goods groups, top data and addresses share one list.
 */
package cn.albevex.socialec.module.cart.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.CartListBean;
import cn.albevex.socialec.module.cart.bean.TotalBean;
import cn.albevex.socialec.module.cart.bean.TotalBeanData;

import java.util.List;

/**
 * 购物车
 */

public class CartContract {

    public static interface CartView extends MvpContract.MvpView {// 购物车

        /**
         * 显示购物车列表
         *
         * @param cartListBean 购物车数据
         */
        void showCartInfo(CartListBean cartListBean);

        /**
         * 显示total数据
         *
         * @param totalBean 总数据
         */
        void showTotalData(TotalBeanData totalBean);

        /**
         * 显示购物车
         *
         * @param lists 购物车列表
         */
        void showCartItems(List<BaseCartBean> lists);

        /**
         * Unlike the other methods, this one takes a paging flag, resetPage, alongside the
         * TotalBean; the interface does not fix how the view uses it.
         */
        void showSummary(boolean resetPage, TotalBean mTotalBean);

        /**
         * 显示错误
         *
         * @param errorType    错误类型
         * @param errorMessage 错误信息
         */
        void showError(int errorType, String errorMessage);

        /**
         * 没有更多数据(空购物车)
         */
        void setNoMoreData(boolean noMoreData);

        /**
         * 显示未登录状态
         */
        void showUnLogin(boolean unLogin);


    }
}
