/*
 * Requests goods lists from the index service, either by a comma-joined id list or by a paged
 * search, each through a signed GET URL with the scheduler transformer applied. The two helpers
 * prepare and post-process those calls. joinGoodsIds builds the id string that fetchGoodsByIds
 * takes. mergePromotionInfo copies promotion fields from fetched goods onto the matching banner
 * goods, in place, by goods id.
 */
package cn.albevex.socialec.module.index.api;

import android.text.TextUtils;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;
import util.ListUtils;

public class GoodsApi {

    /**
     * goodsIds is the comma-separated form produced by joinGoodsIds, for example "12,34".
     */
    public Observable<BaseResponse<GoodsListBean>> fetchGoodsByIds(String goodsIds) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("goods_ids", goodsIds);
        String url = RequestHelper.signGetUrl(ApiUrls.promotionInfosUrl, params);
        return ApiClient.getInstance().getIndexService()
                .goodsByIds(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    public Observable<BaseResponse<GoodsListBean>> searchGoods(String keyword, String categoryId, String type, String order, String currentPage, String pageCount) {
        TreeMap<String, Object> params = new TreeMap<>();
        // The keyword is only added when non-empty, and it is URL-encoded before signing, so "red
        // shoe" is sent as "red+shoe"; if encoding throws, the trace is printed, the keyword is
        // left out and the request still goes ahead.
        try {
            if (!TextUtils.isEmpty(keyword))
                params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("category_id", categoryId);
        params.put("type", type);
        params.put("order", order);
        params.put("page_num", currentPage);
        params.put("page_size", pageCount);
        String url = RequestHelper.signGetUrl(ApiUrls.searchGoodsListUrl, params);
        return ApiClient.getInstance().getIndexService()
                .searchGoodsList(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

    /**
     * Appends each bean's goods id with a comma between entries and none at the end: ids 7, 8, 9
     * give "7,8,9". An empty list returns "", and a null id is appended as the text "null" by
     * StringBuilder.
     */
    public String joinGoodsIds(List<GoodsBean> goodsBeanList) {
        StringBuilder builder = new StringBuilder();
        String goodsIds = "";
        if (ListUtils.isNotEmpty(goodsBeanList)) {
            int size = goodsBeanList.size();
            for (int i = 0; i < size; i++) {
                String goodsId = goodsBeanList.get(i).getGoodsId();
                builder.append(goodsId);
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            goodsIds = builder.toString();
        }
        return goodsIds;
    }

    /**
     * Compares every banner with every promotion entry, n times m checks; null entries are
     * skipped. On an id match the banner's promotion tag, type, price and share-buy value are
     * overwritten, so if two promotion entries share an id the later one wins. The method does
     * nothing when either list is empty.
     */
    public void mergePromotionInfo(List<GoodsBean> bannerList, List<GoodsBean> promotionList) {
        if (ListUtils.isNotEmpty(bannerList) && ListUtils.isNotEmpty(promotionList)) {
            for (int i = 0; i < bannerList.size(); i++) {
                for (int j = 0; j < promotionList.size(); j++) {
                    GoodsBean bannerBean = bannerList.get(i);
                    GoodsBean promotionBean = promotionList.get(j);
                    if (ListUtils.isNotNull(bannerBean) && ListUtils.isNotNull(promotionBean) && bannerBean.getGoodsId().equals(promotionBean.getGoodsId())) {
                        bannerBean.setPromotionTag(promotionBean.getPromotionTag());
                        bannerBean.setPromotionType(promotionBean.getPromotionType());
                        bannerBean.setPromotionPrice(promotionBean.getPromotionPrice());
                        bannerBean.setShareBuy(promotionBean.getShareBuy());
                    }
                }
            }
        }
    }
}
