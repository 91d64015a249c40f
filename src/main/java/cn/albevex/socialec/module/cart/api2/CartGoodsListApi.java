/*
 * Requests one page of goods for a shipping id as a signed GET, with every filter and paging value
 * in the URL rather than in a body.
 */
package cn.albevex.socialec.module.cart.api2;

import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.index.bean.GoodsListBean;

import io.reactivex.Observable;

import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class CartGoodsListApi {
    public Observable<BaseResponse<GoodsListBean>> requestGoodsList(String shippingId, String type, String order, String pageNum, String pageSize) {
        // A TreeMap iterates its keys in sorted order, so signGetUrl receives them as order,
        // page_num, page_size, shipping_id, type, whatever order they were put in.
        final TreeMap<String, Object> params = new TreeMap<>();
        params.put("shipping_id", shippingId);
        params.put("type", type);
        params.put("order", order);
        params.put("page_num", pageNum);
        params.put("page_size", pageSize);
        String url = RequestHelper.signGetUrl(ApiUrls.cartGoodsListByShippingUrl, params);
        return ApiClient.getInstance()
                .getCartService()
                .getGoodsList(url)
                .compose(RxUtils.rxSchedulerObservable());
    }

}
