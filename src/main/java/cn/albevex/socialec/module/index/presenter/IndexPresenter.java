/*
 * Loads the home index data and tells the view whether its category list differs from the one
 * stored at the previous load. categoriesChanged compares the lists by size and then element by
 * element with equals. loadIndex stores the new list after comparing, so the next load is compared
 * against it.
 */
package cn.albevex.socialec.module.index.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.api.IndexDataApi;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.IndexDataBean;
import cn.albevex.socialec.module.index.contract.IndexContract;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

/**
 * 首页presenter层
 */
public class IndexPresenter extends BasePresenter<IndexContract.IndexView>
        implements MvpContract.Presenter<IndexContract.IndexView> {

    private List<CategoryBean> categories = new ArrayList<>();
    private IndexDataApi indexModel = new IndexDataApi();

    /**
     * True when either list is null or the sizes differ; e.g. after clearCategories a response
     * with 5 categories counts as changed, but an empty one does not.
     */
    private boolean categoriesChanged(List<CategoryBean> categoryBeans) {
        if (categories == null || categoryBeans == null || categories.size() != categoryBeans.size()) {
            return true;
        }

        for (int i = 0; i < categories.size(); i++) {
            if (!categories.get(i).equals(categoryBeans.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Empties the stored list so that the next loadIndex reports a change whenever the new list
     * has items.
     */
    public void clearCategories() {
        categories.clear();
    }

    public void loadIndex() {
        indexModel.fetchIndexData().compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<IndexDataBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<IndexDataBean> response) {
                if (response == null || response.data == null) {
                    return;
                }

                // The comparison must come before the assignment below, or the new list would be
                // compared with itself.
                boolean categoriesChanged = categoriesChanged(response.data.getCategory());
                categories = response.data.getCategory();
                view.showIndexData(categoriesChanged, response.data);
            }

            @Override
            public void onFailure(int code, String desc) {
                super.onFailure(code, desc);
                // The base observer handles the failure first, then the view shows the error.
                view.showError(code, desc);
            }
        });
    }
}
