/*
 * Builds signed request maps for the cart endpoints and returns the cart service's observables,
 * each passed through RxUtils.rxSchedulerObservable. Every method puts its plain parameters into a
 * fresh HashMap, hands it to RequestHelper.addSignParams and sends the map that call returns, not
 * the original. The listing and check-state requests carry the delivery region when it is
 * complete; the other calls carry only ids and counts. No state is kept between calls, so the
 * methods can be called in any order.
 */
package cn.albevex.socialec.module.cart.api2;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.cart.bean.CartListBean;
import cn.albevex.socialec.module.cart.bean.DeliveryToBean;
import cn.albevex.socialec.module.cart.bean.TotalBeanData;
import cn.albevex.socialec.user.UserSession;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

import util.ListUtils;

public class CartApi {
    /**
     * The five region fields are sent only when the province, city and district ids all have text;
     * town_id and address_type go along as they are, even if empty. With a null or partial
     * deliveryTo, the server gets only region_name, taken from the city stored in the user
     * session.
     */
    public Observable<BaseResponse<CartListBean>> requestCartList(DeliveryToBean deliveryTo) {
        final Map<String, Object> params = new HashMap<>();
        if (deliveryTo != null && ListUtils.hasText(deliveryTo.getProvince_id()) && ListUtils.hasText(deliveryTo.getCity_id()) && ListUtils.hasText(deliveryTo.getDistrict_id())) {
            params.put("province_id", deliveryTo.getProvince_id());
            params.put("city_id", deliveryTo.getCity_id());
            params.put("district_id", deliveryTo.getDistrict_id());
            params.put("town_id", deliveryTo.getTown_id());
            params.put("address_type", deliveryTo.getAddress_type());
        } else {
            UserSession userSession = UserSession.getInstance(MyApplication.getAppContext());
            params.put("region_name", userSession.getCity());
        }
        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        String interfaceName = ApiUrls.cartListUrl;
        return ApiClient.getInstance()
                .getCartService()
                .getCartList(interfaceName, signParams)
                .compose(RxUtils.<BaseResponse<CartListBean>>rxSchedulerObservable());
    }


    /**
     * Unlike requestCartList, an incomplete region adds no fallback, so the server then gets only
     * product_ids, cart_ids and cart_version. productIds and cartIds are strings the caller has
     * already joined.
     */
    public Observable<BaseResponse<CartListBean>> requestCheckedCart(DeliveryToBean deliveryTo, String productIds, String cartIds) {
        final Map<String, Object> params = new HashMap<>();
        if (deliveryTo != null && ListUtils.hasText(deliveryTo.getProvince_id()) && ListUtils.hasText(deliveryTo.getCity_id()) && ListUtils.hasText(deliveryTo.getDistrict_id())) {
            params.put("province_id", deliveryTo.getProvince_id());
            params.put("city_id", deliveryTo.getCity_id());
            params.put("district_id", deliveryTo.getDistrict_id());
            params.put("town_id", deliveryTo.getTown_id());

            params.put("address_type", deliveryTo.getAddress_type());
        }
        params.put("product_ids", productIds);
        params.put("cart_ids", cartIds);
        params.put("cart_version", "1.2");
        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        String interfaceName = ApiUrls.cartSelectUrl;
        return ApiClient.getInstance()
                .getCartService()
                .selectCart(interfaceName, signParams)
                .compose(RxUtils.<BaseResponse<CartListBean>>rxSchedulerObservable());
    }


    /**
     * Sends only cart_ids; the reply is parsed as TotalBeanData rather than as a cart list.
     */
    public Observable<BaseResponse<TotalBeanData>> requestCartTotal(String cartIds) {
        final Map<String, Object> params = new HashMap<>();
        params.put("cart_ids", cartIds);
        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        String interfaceName = ApiUrls.cartDelUrl;
        return ApiClient.getInstance()
                .getCartService()
                .deleteCart(interfaceName, signParams)
                .compose(RxUtils.<BaseResponse<TotalBeanData>>rxSchedulerObservable());
    }


    /**
     * goods_number is sent as the caller's string, with no parsing or range check; the reply is a
     * full CartListBean.
     */
    public Observable<BaseResponse<CartListBean>> requestUpdateNumber(String productId, String cartId, String numberStr) {
        final Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("cart_id", cartId);
        params.put("goods_number", numberStr);
        params.put("cart_version", "1.2");
        Map<String, Object> signParams = RequestHelper.addSignParams(params);
        String interfaceName = ApiUrls.cartUpdateUrl;
        return ApiClient.getInstance()
                .getCartService()
                .updateCart(interfaceName, signParams)
                .compose(RxUtils.<BaseResponse<CartListBean>>rxSchedulerObservable());
    }
}
