/*
 * Pages through a goods list for one shipping id and feeds each page to the view, then enriches
 * those same goods with a second lookup. loadGoodsList sends the current page number and size. A
 * successful page goes to handleGoodsPage, which tags each item with a running grid position,
 * shows it, starts loadGoodsDetails and advances the paging state. setShippingId must be called
 * before loading, because every request uses the stored id. A refresh resets the paging fields;
 * after the last page, later loads only tell the view there is no more data.
 */
package cn.albevex.socialec.module.cart.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.cart.api2.CartGoodsListApi;
import cn.albevex.socialec.module.cart.contract.CartGoodsContract;
import cn.albevex.socialec.module.index.api.GoodsApi;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import java.util.List;

import network.bean.PageBean;
import network.response.BaseResponse;

import util.ListUtils;

public class CartGoodsListPresenter extends BasePresenter<CartGoodsContract.GoodsView> implements MvpContract.Presenter<CartGoodsContract.GoodsView> {
    /**
     * Paging state shared by loadGoodsList and handleGoodsPage: pageNum is the next page to
     * request, pageSize may be replaced by the size the server reports, and noMoreData stops
     * further requests.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    private boolean noMoreData = false;
    public int refreshIndex = 0;
    private String shippingId;
    /**
     * Count of items already tagged, so that positions keep running across pages.
     */
    private int gridOffset = 0;

    private void handleGoodsPage(boolean isRefresh, GoodsListBean goodsListBean) {
        List<GoodsBean> list = goodsListBean.getList();
        if (ListUtils.isNotEmpty(list)) {
            if (isRefresh) {
                // Example: a first page of 15 items gets positions 0 to 14 and leaves gridOffset
                // at 15, so the next page starts at 15. A refresh restarts the numbering at 0.
                gridOffset = 0;
            }
            for (int i = 0; i < list.size(); i++) {
                GoodsBean goodsBean = list.get(i);
                goodsBean.setNoShowShareBuy(true);
                goodsBean.setGridPosition(gridOffset + i);
            }
            gridOffset += list.size();
        }
        view.showGoodsList(isRefresh, list);

        loadGoodsDetails(list);

        PageBean page = goodsListBean.getPage();
        // Example: with total_page 3, pages 1 and 2 each raise pageNum by one; after page 3
        // arrives, pageNum equals 3 and loading stops.
        if (pageNum == page.getTotal_page()) {
            noMoreData = true;
        } else {
            pageNum++;
            pageSize = page.getPage_size();
        }
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    private CartGoodsListApi goodsListApi;

    public CartGoodsListPresenter() {
        goodsListApi = new CartGoodsListApi();
    }

    public void loadGoodsDetails(List<GoodsBean> goodsBeans) {
        final GoodsApi goodsApi = new GoodsApi();
        String goodsIds = goodsApi.joinGoodsIds(goodsBeans);
        if (!ListUtils.isEmpty(goodsIds)) {
            goodsApi.fetchGoodsByIds(goodsIds)
                    .compose(hideLoading().bindToLifecycle())
                    .subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {
                        @Override
                        public void onSuccess(BaseResponse<GoodsListBean> response) {
                            if (response != null) {
                                GoodsListBean data = response.data;
                                // A reply without data returns before hideLoading2, so nothing is
                                // redrawn.
                                if (data == null) {
                                    return;
                                }
                                List<GoodsBean> list = data.getList();
                                //合并数据
                                goodsApi.mergePromotionInfo(goodsBeans, list);
                            }
                            // hideLoading2 runs only after the promotion data has been merged into
                            // the GoodsBean objects already handed to the view.
                            view.hideLoading2();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    public void loadGoodsList(final boolean isRefresh, String type, String order) {
        // A refresh restarts from page 1 with the default size of 15 and clears the stop flag, so
        // a list that had ended can load again.
        if (isRefresh) {
            refreshIndex = 0;
            pageNum = 1;
            pageSize = 15;
            noMoreData = false;
        }
        if (noMoreData) {
            view.setNoMoreData(true);
        } else {
            goodsListApi.requestGoodsList(shippingId, type, order, pageNum + "", pageSize + "")
                    .compose(hideLoading().bindToLifecycle())
                    .subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {
                        @Override
                        public void onSuccess(BaseResponse<GoodsListBean> response) {
                            if (response == null) {
                                return;
                            }
                            GoodsListBean data = response.data;
                            if (data == null) {
                                return;
                            }
                            handleGoodsPage(isRefresh, data);
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg) {
                            super.onFailure(statusCode, errorMsg);
                            view.showError(statusCode, errorMsg);
                        }
                    });
        }
    }
}
