package cn.albevex.socialec.module.cart.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.bean.GoodsBean;

import java.util.List;

/**
 * Holds only the view interface for a paged goods list; it declares no presenter or state of its
 * own.
 */
public class CartGoodsContract {

    /**
     * The resetPage flag passed to showGoodsList and showLoading2 tells the view whether to
     * replace the list or append a further page.
     */
    public static interface GoodsView extends MvpContract.MvpView {// 商品列表

        /**
         * 显示商品列表
         *
         * @param resetPage 是否是第一页
         * @param goodsList 商品列表
         */
        void showGoodsList(boolean resetPage, List<GoodsBean> goodsList);

        /**
         * 显示错误
         *
         * @param errorType    错误类型
         * @param errorMessage 错误信息
         */
        void showError(int errorType, String errorMessage);

        /**
         * 显示加载状态
         */
        void showLoading2(boolean resetPage);

        /**
         * 隐藏加载状态
         */
        void hideLoading2();

        /**
         * 已到最后一页
         */
        void setNoMoreData(boolean noMoreData);
    }
}
