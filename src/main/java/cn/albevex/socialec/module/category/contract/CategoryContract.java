/*
 * Declares the callbacks the category presenter uses on its view: sorts for the left list, rows
 * for the grid, errors, and hideLoading2, which the activity uses only to redraw the grid.
 */
package cn.albevex.socialec.module.category.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.module.category.bean.CategorySortBean;

import java.util.List;

public class CategoryContract {
    public static interface CategoryView extends MvpContract.MvpView{
        void showSorts(List<CategorySortBean> sorts);
        void showGoods(List<CategoryDataBean> goods);
        void showError(int code, String msg);
        void hideLoading2();
    }
}
