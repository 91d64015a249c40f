/*
 * Loads a sorted and filtered goods search page by page for a category screen. loadGoods sends
 * sort, order, categoryId, from and the current page to GoodsApi.searchGoods. appendGoods numbers
 * the returned goods, shows them, starts loadExtras to merge promotion data, and then advances or
 * ends paging. The paging fields carry over between calls, so a new query must pass reset=true to
 * start from page 1.
 */
package cn.albevex.socialec.module.index.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.api.GoodsApi;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.GoodsListBean;
import cn.albevex.socialec.module.index.contract.CategoryContract;

import java.util.List;

import network.bean.PageBean;
import network.response.BaseResponse;
import util.ListUtils;

public class GoodsPresenter extends BasePresenter<CategoryContract.CategoryView>
        implements MvpContract.Presenter<CategoryContract.CategoryView> {

    private int pageNumber = 1;
    private int pageSize = 15;
    private boolean reachedEnd = false;
    public int offset = 0;
    /**
     * Number of goods already numbered in this query; each page's grid positions start from it.
     */
    private int itemCount = 0;
    private GoodsApi goodsModel = new GoodsApi();

    private void appendGoods(boolean reset, GoodsListBean bean) {
        List<GoodsBean> goodsBeanList = bean.getList();
        if (ListUtils.isNotEmpty(goodsBeanList)) {
            if (reset) {
                itemCount = 0;
            }

            // Positions run on across pages: a first page of 15 gets 0–14 and the second page
            // starts at 15.
            for (int i = 0; i < goodsBeanList.size(); i++) {
                goodsBeanList.get(i).setGridPosition(itemCount + i);
            }

            itemCount += goodsBeanList.size();
        }

        view.showCategoryGoods(reset, goodsBeanList, bean.getCategory());
        loadExtras(goodsBeanList); //加载商品扩展信息
        PageBean pageBean = bean.getPage();
        // Compares the locally tracked page with total_page; once they match, further requests
        // stop until a reset.
        if (pageNumber == pageBean.getTotal_page()) {
            reachedEnd = true;
        } else {
            pageNumber++;
            pageSize = pageBean.getPage_size();
        }
    }

    /**
     * 加载商品扩展信息
     */
    public void loadExtras(List<GoodsBean> goodsBeanList) {
        String ids = goodsModel.joinGoodsIds(goodsBeanList);
        if (ListUtils.isEmpty(ids)) {
            return;
        }

        goodsModel.fetchGoodsByIds(ids).compose(hideLoading().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {

            @Override
            public void onSuccess(BaseResponse<GoodsListBean> response) {
                if (response != null) {
                    if (null == response.data) {
                        return;
                    }

                    List<GoodsBean> goodsBeans = response.data.getList();
                    goodsModel.mergePromotionInfo(goodsBeanList, goodsBeans);
                }
                // Reached after a merge and also when the response is null, but not when only its
                // data is null.
                view.hideLoading2();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * A reset restarts paging from page 1 with 15 per page; itemCount is cleared later in
     * appendGoods, and only if the page has goods.
     */
    public void loadGoods(final boolean reset, String sort, String order, String categoryId, String from) {
        if (reset) {
            offset = 0;
            pageNumber = 1;
            pageSize = 15;
            reachedEnd = false;
        }
        if (reachedEnd) {
            view.setLoading(true);
            return;
        }

        goodsModel.searchGoods(sort, order, categoryId, from, pageNumber + "", pageSize + "").compose(hideLoading().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<GoodsListBean> response) {
                if (response == null || response.data == null) {
                    return;
                }

                appendGoods(reset, response.data);
                // After a reset load, the view is also sent showNoMoreData.
                if (reset) {
                    view.showNoMoreData();
                }

            }

            @Override
            public void onFailure(int code, String desc) {
                super.onFailure(code, desc);
                // The base observer handles the failure first, then the code and description go to
                // the view.
                view.showError(code, desc);
            }
        });
    }
}
