/*
 * Defines the share screen view's callbacks: show share data, replace or append a BaseBean list,
 * change the loading state, and show an empty state.
 */
package cn.albevex.socialec.module.index.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;

import java.util.List;

public class ShareContract {

    public interface ShareView extends MvpContract.MvpView {
        void showShareData( MaterialShareBean shareBean);
        void showBaseList(List<BaseBean> listData);
        /**
         * This differs from showBaseList by appending rather than replacing, and its isFooter flag
         * is passed through for the view to interpret.
         */
        void  appendBaseList(List<BaseBean> listData,boolean isFooter);
        void setLoading(boolean loading);
        void showEmptyView();
    }
}
