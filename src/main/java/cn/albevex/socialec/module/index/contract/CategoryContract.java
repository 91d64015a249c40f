/*
 * Groups the callbacks a category screen view implements on top of MvpView: an error with an int
 * type, the goods with their category and a refresh flag, loading-state changes, and an
 * end-of-data signal.
 */
package cn.albevex.socialec.module.index.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;

import java.util.List;

public class CategoryContract {
    public interface CategoryView extends MvpContract.MvpView {
        void showError(int type, String message);

        /**
         * The refresh flag travels with each batch, so the view can tell a reload apart from a
         * further page.
         */
        void showCategoryGoods(boolean isRefresh, List<GoodsBean> goodsList, CategoryBean categoryBean);

        void setLoading(boolean loading);

        void hideLoading2();

        void showNoMoreData();
    }
}
