/*
 * Drives the home list: header rows built from index data, followed by pages of recommended goods.
 * showIndex restarts paging and shows the banner and channel rows. loadMore then fetches
 * recommended pages from RecommendGoodsApi, and appendGoods hands each page to the view, starts
 * loadExtras to merge promotion data, and advances paging until total_page. loadShare fetches
 * share data for one material on its own path. showIndex and appendGoods share the items list, and
 * each clears it before filling it.
 */
package cn.albevex.socialec.module.index.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.api.GoodsApi;
import cn.albevex.socialec.module.index.api.RecommendGoodsApi;
import cn.albevex.socialec.module.index.bean.BannerBean;
import cn.albevex.socialec.module.index.bean.BannerListBean;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.ChannelBean;
import cn.albevex.socialec.module.index.bean.ChannelListBean;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.GoodsListBean;
import cn.albevex.socialec.module.index.bean.IndexDataBean;
import cn.albevex.socialec.module.index.contract.ShareContract;
import cn.albevex.socialec.module.materialcircle.bean.MaterialShareBean;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;

import java.util.ArrayList;
import java.util.List;

import network.bean.PageBean;
import network.response.BaseResponse;
import util.ListUtils;

public class HomePresenter extends BasePresenter<ShareContract.ShareView>
        implements MvpContract.Presenter<ShareContract.ShareView> {

    private int pageNum = 1;
    private int pageSize = 15;
    private boolean reachedEnd = false;
    /**
     * Rows handed to the view: either the header rows or the latest page of goods, since both
     * methods that fill it clear it first.
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * Flag read through isEnabled; appendGoods sets it to true after each page.
     */
    private boolean enabled = true;
    private RecommendGoodsApi dataModel = new RecommendGoodsApi();

    private void appendGoods(GoodsListBean bean, boolean reset) {
        // The view receives only this page in items, along with the reset flag loadMore was called
        // with.
        items.clear();

        List<GoodsBean> goodsBeanList = bean.getList();
        if (ListUtils.isNotEmpty(goodsBeanList)) {
            items.addAll(goodsBeanList);
        }

        setEnabled(true);

        view.appendBaseList(items, reset);
        loadExtras(goodsBeanList); //加载商品扩展信息

        PageBean pageBean = bean.getPage();
        // Uses the local pageNum: on the last page reachedEnd stops loadMore; otherwise the next
        // page size comes from the server.
        if (pageNum == pageBean.getTotal_page()) {
            reachedEnd = true;
        } else {
            pageNum++;
            pageSize = pageBean.getPage_size();
        }
    }

    public void showIndex(IndexDataBean indexData) {
        // Paging restarts for the goods below the header; pageSize keeps whatever the last page
        // reported.
        reachedEnd = false;
        pageNum = 1;
        items.clear();

        List<BannerBean> bannerBeans = indexData.getBanner();
        if (ListUtils.isNotEmpty(bannerBeans)) {
            BannerListBean bannerListBean = new BannerListBean();
            bannerListBean.setBannerBeanList(bannerBeans);
            items.add(bannerListBean);
        }

        List<ChannelBean> channelBeans = indexData.getChannel();
        if (ListUtils.isNotEmpty(channelBeans)) {
            // The channel row is one line of four: with more than 4 channels the first 4 are kept.
            List<ChannelBean> sub = channelBeans.size() > 4 ? channelBeans.subList(0, 4) : channelBeans;
            ChannelListBean channelListBean = new ChannelListBean();
            channelListBean.setChannelBeanList(sub);
            items.add(channelListBean);
        }
        view.showBaseList(items);
    }

    public void loadShare(String materialId) {
        MaterialRepository materialRepository = new MaterialRepository();
        // The request is bound to the fragment lifecycle; a null response or null data shows
        // nothing, and failures go to the base observer.
        materialRepository.getMaterialShare(materialId).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<MaterialShareBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<MaterialShareBean> response) {
                if (response == null || response.data == null) {
                    return;
                }

                MaterialShareBean shareBean = response.data;
                view.showShareData(shareBean);
            }
        });
    }

    /**
     * Same promotion merge as the goods flow: fetch by the joined ids, merge into goodsBeanList,
     * then call view.showEmptyView(), which also runs when the response is null.
     */
    public void loadExtras(List<GoodsBean> goodsBeanList) {
        final GoodsApi goodsApi = new GoodsApi();
        String ids = goodsApi.joinGoodsIds(goodsBeanList);
        if (ListUtils.isEmpty(ids)) {
            return;
        }

        goodsApi.fetchGoodsByIds(ids).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {

            @Override
            public void onSuccess(BaseResponse<GoodsListBean> response) {
                if (response != null) {
                    if (null == response.data) {
                        return;
                    }

                    List<GoodsBean> goodsBeans = response.data.getList();
                    //原有数据合并促销信息
                    goodsApi.mergePromotionInfo(goodsBeanList, goodsBeans);
                }
                view.showEmptyView();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * There is no reset branch here, so paging restarts only through showIndex.
     */
    public void loadMore(final boolean reset) {
        if (reachedEnd) {
            // After the last page, the view gets setLoading(true) and no request is sent.
            view.setLoading(true);
            return;
        }
        dataModel.fetchRecommendGoods(pageNum + "", pageSize + "").compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<GoodsListBean> response) {
                if (response == null || response.data == null) {
                    return;
                }

                appendGoods(response.data, reset);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }
}
