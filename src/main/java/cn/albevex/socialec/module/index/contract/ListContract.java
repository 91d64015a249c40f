/*
 * Defines a list view's callbacks. Items are typed as BaseBean, so GoodsBean and any other
 * subclass can share one list.
 */
package cn.albevex.socialec.module.index.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.bean.BaseBean;

import java.util.List;

public class ListContract {
    public interface ListView2 extends MvpContract.MvpView{
        void showGoodsList(boolean isRefresh, List<BaseBean> goodsList);

        void setLoading(boolean isMore);

        void showEmptyView();
    }
}
