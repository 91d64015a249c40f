/*
 * Drives the category screen. It loads the top-level categories, shows the first one's child
 * categories, loads that category's goods, and then enriches those goods with promotion data. Each
 * step starts the next: loadCategories calls showChildCategories, which calls loadGoodsByCategory,
 * whose result goes through buildGoodsItems into fetchGoodsDetails. Every step rebuilds one shared
 * items list and passes it to showGoods, so each rebuild replaces the rows shown before. In this
 * class hideLoading is called only from fetchGoodsDetails.
 */
package cn.albevex.socialec.module.category.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.category.contract.CategoryContract;
import cn.albevex.socialec.module.category.bean.CategoryChild;
import cn.albevex.socialec.module.category.bean.CategoryDataBean;
import cn.albevex.socialec.module.category.bean.CategorySortBean;
import cn.albevex.socialec.module.category.repository.CategoryRepository;
import cn.albevex.socialec.module.index.api.GoodsApi;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

import network.bean.DataListBean;
import network.response.BaseResponse;

import util.ListUtils;

public class CategoryPresenter extends BasePresenter<CategoryContract.CategoryView> implements MvpContract.Presenter<CategoryContract.CategoryView> {

    private final CategoryRepository repository;
    /**
     * The same list object is passed to showGoods on every rebuild; clear() empties what the view
     * was last given before new rows are added.
     */
    private final List<CategoryDataBean> items = new ArrayList<>();

    public CategoryPresenter() {
        repository = new CategoryRepository();
    }

    public void loadCategories() {
        // The indicator stays up through the chain; on the success path it is next touched when
        // the goods details finish.
        view.showLoading(true);
        repository.fetchCategorySorts().compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<DataListBean<CategorySortBean>>>(view) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // After the observer's default failure handling, the view receives the
                        // code and message so it can show an error state.
                        view.showError(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<DataListBean<CategorySortBean>> response) {
                        DataListBean<CategorySortBean> data = response.data;
                        // A missing payload ends the chain here, so no sorts, children or goods
                        // are shown.
                        if (data == null) {
                            return;
                        }
                        List<CategorySortBean> categorySortBeanList = data.getList();
                        if (ListUtils.isNotEmpty(categorySortBeanList)) {
                            view.showSorts(categorySortBeanList);
                            // The first sort is selected by default; for example, a list [A, B, C]
                            // shows A's children and goods.
                            CategorySortBean currentSort = categorySortBeanList.get(0);
                            showChildCategories(currentSort);
                        }
                    }
                });
    }

    /**
     * Public entry that shows one sort's child categories and then requests that sort's goods;
     * loadCategories uses it for the first sort.
     */
    public void showChildCategories(CategorySortBean sortBean) {
        // 更新子分类列表并加载该分类下的商品
        List<CategoryChild> childCategory = sortBean.getChildCategory();
        items.clear();
        // Without children the list stays empty and no footer is added, but showGoods and the
        // goods request still run.
        if (ListUtils.isNotEmpty(childCategory)) {
            for (int i = 0; i < childCategory.size(); i++) {
                CategoryChild child = childCategory.get(i);
                CategoryDataBean dataBean = new CategoryDataBean();
                dataBean.setType(CategoryDataBean.CHILDCATEGORY);
                dataBean.setData(child);
                items.add(dataBean);
            }
            CategoryDataBean titleBean = new CategoryDataBean();
            titleBean.setType(CategoryDataBean.CHILDCATEGORY_BOTTOM);
            items.add(titleBean);
        }
        view.showGoods(items);
        // Goods loading starts right after the children are shown, and its result clears these
        // child rows when it arrives.
        loadGoodsByCategory(sortBean.getCategoryId());
    }

    private void loadGoodsByCategory(String categoryId) {
        // 根据分类ID查询商品
        view.showLoading(true);
        repository.fetchGoodsByCategory(categoryId)
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<DataListBean<GoodsBean>>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<DataListBean<GoodsBean>> response) {
                        // A null response or payload leaves the child rows in place and skips the
                        // detail step.
                        if ((response == null) || (response.data == null)) {
                            return;
                        }
                        DataListBean<GoodsBean> data = response.data;
                        List<GoodsBean> list = data.getList();
                        buildGoodsItems(list);
                    }
                });
    }

    /**
     * Product rows are numbered from 0 via setPosition, so the goods delegate can pick columns
     * regardless of the title row ahead of them. An empty or null list gives no title and an empty
     * grid.
     */
    private void buildGoodsItems(List<GoodsBean> list) {
        items.clear();
        if (ListUtils.isNotEmpty(list)) {
            CategoryDataBean titleBean = new CategoryDataBean();
            titleBean.setType(CategoryDataBean.TITLE);
            items.add(titleBean);

            for (int i = 0; i < list.size(); i++) {
                GoodsBean goodsBean = list.get(i);
                CategoryDataBean dataBean = new CategoryDataBean();
                dataBean.setPosition(i);
                dataBean.setType(CategoryDataBean.PRODUCTS);
                dataBean.setData(goodsBean);
                items.add(dataBean);
            }
        }
        view.showGoods(items);

        // 按商品ID补充促销等信息
        fetchGoodsDetails(list);
    }

    public void fetchGoodsDetails(List<GoodsBean> goodsList) {
        GoodsApi goodsApi = new GoodsApi();
        // The ids of the goods just shown, joined by GoodsApi into one request string.
        String goodsIdsStr = goodsApi.joinGoodsIds(goodsList);
        // With no ids there is nothing to enrich, so the indicator is hidden and no request is
        // sent.
        if (ListUtils.isEmpty(goodsIdsStr)) {
            view.hideLoading();
            return;
        }

        goodsApi.fetchGoodsByIds(goodsIdsStr)
                .compose(getLifecycleProvider().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseResponse<GoodsListBean> response) {
                        // A null response skips the merge and hideLoading2 but still falls through
                        // to hideLoading.
                        if (response != null) {
                            // Missing payload: hide the indicator and stop without merging.
                            if (response.data == null) {
                                view.hideLoading();
                                return;
                            }
                            GoodsListBean data = response.data;
                            List<GoodsBean> list = data.getList();
                            // Merging changes the beans the view already holds; the rows are
                            // drawn again without adding any.
                            goodsApi.mergePromotionInfo(goodsList, list);
                            // hideLoading2 is reached only on this merge path, and it runs before
                            // the shared hideLoading below.
                            view.hideLoading2();
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


}
