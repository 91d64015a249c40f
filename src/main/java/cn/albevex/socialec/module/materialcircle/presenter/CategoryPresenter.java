/*
 * Feeds the category screen of the material circle. loadBanners fetches an ad list for adType, and
 * loadCategories fetches the category list; both are bound to the fragment lifecycle and report
 * through the view. Banner errors are left to ResponseObserver's default handling. Category errors
 * and empty results are passed on to view.loadCategories with their code and message.
 */
package cn.albevex.socialec.module.materialcircle.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.module.materialcircle.contract.CategoryContract;
import cn.albevex.socialec.module.materialcircle.bean.BannerListBean;
import cn.albevex.socialec.module.materialcircle.bean.MaterialCircleCategoryListBean;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;
import util.ListUtils;

import network.response.BaseResponse;

public class CategoryPresenter extends BasePresenter<CategoryContract.Presenter> implements CategoryContract.View2<CategoryContract.Presenter> {

    MaterialRepository repository = new MaterialRepository();

    /**
     * A response without data makes no view call.
     */
    @Override
    public void loadBanners(String adType) {
        repository.getBanners(adType).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<BannerListBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<BannerListBean> response) {
                if (response != null && response.data != null) {
                    BannerListBean bean = response.data;
                    view.showBanner(bean);
                }
            }
        });
    }

    /**
     * Shows the loading indicator. The success path hides it before branching, so it is cleared
     * for both a filled list and an empty one.
     */
    @Override
    public void loadCategories() {
        view.showLoading(true);

        repository.getCategories().compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MaterialCircleCategoryListBean>>(view) {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                view.loadCategories(code, msg);
            }

            @Override
            public void onSuccess(BaseResponse<MaterialCircleCategoryListBean> response) {
                view.showLoading(false);
                // A list that is present but empty counts as no data and goes to loadCategories
                // with the server's code and message. A null response uses code 0 and an empty
                // message.
                if (response != null && response.data != null && ListUtils.isNotEmpty(response.data.getList())) {
                    MaterialCircleCategoryListBean bean = response.data;
                    view.showCategories(bean.getList());
                } else {
                    if (response != null) {
                        view.loadCategories(response.code, response.msg);
                    } else {
                        view.loadCategories(0, "");
                    }
                }
            }
        });
    }
}
