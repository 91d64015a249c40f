/*
 * Drives the cart screen: it loads the cart, flattens it into rows for the view, and tracks which
 * products are checked as two id lists kept in step. reloadCart stores the reply in cartData and
 * calls showCart, which rebuilds the rows and refills productIds and cartIds from the items the
 * server marks checked. Check changes by shop, by product or for all edit those lists and call
 * loadCartSummary. Its reply is merged into the existing goodsList objects by mergeCartData rather
 * than rebuilding the rows. Quantity updates use the same merge but keep the local check states,
 * and total requests send the joined selected or invalid cart ids.
 */
package cn.albevex.socialec.module.cart.presenter;

import android.app.Activity;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.cart.api2.CartApi;
import cn.albevex.socialec.module.cart.bean.BaseCartBean;
import cn.albevex.socialec.module.cart.bean.CartGoodsListBean;
import cn.albevex.socialec.module.cart.bean.CartListBean;
import cn.albevex.socialec.module.cart.bean.CartTopData;
import cn.albevex.socialec.module.cart.bean.DeliveryToBean;
import cn.albevex.socialec.module.cart.bean.EmptyBean;
import cn.albevex.socialec.module.cart.bean.ProductBean;
import cn.albevex.socialec.module.cart.bean.TotalBeanData;
import cn.albevex.socialec.module.cart.contract.CartContract;
import cn.albevex.socialec.module.goodsdetails.request.GoodsDetailsRequest;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.module.goodsdetails.bean.ShippingAddressBean;
import cn.albevex.socialec.module.goodsdetails.view.popup.LocationPopupWindow;
import cn.albevex.socialec.util.JoinUtils;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

import util.ListUtils;

public class CartPresenter extends BasePresenter<CartContract.CartView> implements MvpContract.Presenter<CartContract.CartView> {
    /**
     * Holds the last full cart reply. It starts as an empty bean, and showAddressPopup and
     * loadInvalidTotal read its cartinfo.
     */
    private CartListBean cartData = new CartListBean();

    /**
     * Shop groups from the latest showCart. mergeCartData edits these objects in place, and the
     * product rows passed to the view are the same objects.
     */
    private List<CartGoodsListBean> goodsList;
    /**
     * Checked product ids and their cart ids, kept in step: every add or remove touches both
     * lists.
     */
    private List<String> productIds = new ArrayList<>();
    private List<String> cartIds = new ArrayList<>();
    /**
     * Region sent with the list and check-state requests; it is replaced through setDeliveryTo.
     */
    private DeliveryToBean deliveryTo = new DeliveryToBean();
    private CartApi cartApi;

    public CartPresenter() {
        cartApi = new CartApi();
    }

    /**
     * Rows come out in this order: one CartTopData, then each shop's products (or a single
     * EmptyBean when there are no goods), then the invalid goods. Example: shops with 2 and 1
     * products plus 1 invalid item give 5 rows. The first of each run is flagged first and the
     * last is flagged last, so the row of the one-product shop carries both flags.
     */
    private void showCart(CartListBean cartListBean) {
        List<BaseCartBean> items = new ArrayList<>();
        CartListBean.CartinfoBean cartinfo = cartListBean.getCartinfo();
        boolean isEmpty = false;

        if (cartinfo != null) {
            goodsList = cartinfo.getGoods_list();

            CartTopData topData = new CartTopData();
            topData.setOrder_pay_url(cartinfo.getOrder_pay_url());
            topData.setNot_pay_num(cartinfo.getNot_pay_num());
            topData.setCartShippingTips(cartListBean.getCart_shipping_tips());
            DeliveryToBean deliveryToX = cartinfo.getDelivery_to();
            // The delivery region goes on the top row only when there are goods to deliver.
            if (deliveryToX != null && ListUtils.isNotEmpty(goodsList)) {
                topData.setDeliveryToBean(deliveryToX);
            }

            items.add(topData);
            if (ListUtils.isNotEmpty(goodsList)) {
                // The checked-id lists are rebuilt from scratch here, so any local selection is
                // replaced by the server's is_check flags.
                productIds.clear();
                cartIds.clear();
                for (CartGoodsListBean cartGoodsListBean : goodsList) {
                    List<ProductBean> productBeans = cartGoodsListBean.getProductBeans();
                    if (ListUtils.isNotEmpty(productBeans)) {
                        int productCount = productBeans.size();
                        for (int i = 0; i < productCount; i++) {
                            ProductBean productBean = productBeans.get(i);
                            if (i == 0) {
                                // Only the first product of a group keeps a reference to its
                                // group.
                                productBean.setGoodsListBean(cartGoodsListBean);
                                productBean.setFirstOne(true);
                            }
                            if (i == productCount - 1) {
                                productBean.setLastOne(true);
                            }
                            //记录已勾选的商品
                            if ("1".equals(productBean.getIs_check())) {
                                productIds.add(productBean.getProduct_id());
                                cartIds.add(productBean.getCart_id());
                            }
                            items.add(productBean);
                        }
                    }
                }
            } else {
                isEmpty = true;
                EmptyBean emptyBean = new EmptyBean();
                emptyBean.setEmpty(true);
                items.add(emptyBean);
            }
            List<ProductBean> invalid_goods_list = cartinfo.getInvalid_goods_list();
            if (ListUtils.isNotEmpty(invalid_goods_list)) {
                for (int i = 0, size = invalid_goods_list.size(); i < size; i++) {
                    ProductBean productBean = invalid_goods_list.get(i);
                    // Invalid goods get their own first and last flags, counted within the invalid
                    // list only.
                    productBean.setInvalid(true);
                    if (i == 0) {
                        productBean.setFirstOne(true);
                    }
                    if (i == size - 1) {
                        productBean.setLastOne(true);
                    }
                    items.add(productBean);
                }
            }

            view.showCartItems(items);
            // setNoMoreData is true for an empty cart or for a reply without cartinfo, and false
            // when goods are present.
            view.setNoMoreData(isEmpty);
        } else {
            view.setNoMoreData(true);
        }

    }


    /**
     * For each old shop group, scans the new groups for a matching id and copies ship_tips,
     * go_to_free and, unless isAll, the check flag. It then does the same for products matched by
     * product id, copying goods_number. Old groups with no match are left untouched, and new
     * groups missing from goodsList are not added. The cost grows with old count times new count
     * at both levels.
     */
    private void mergeCartData(boolean isAll, CartListBean cartListBean) {
        CartListBean.CartinfoBean cartinfo = cartListBean.getCartinfo();
        if (cartinfo != null) {
            List<CartGoodsListBean> goodsListBean = cartinfo.getGoods_list();
            if (ListUtils.isNotEmpty(goodsListBean) && ListUtils.isNotEmpty(goodsList)) {
                for (int i = 0; i < goodsList.size(); i++) {
                    CartGoodsListBean cartGoodsListBeanOld = goodsList.get(i);
                    for (int j = 0; j < goodsListBean.size(); j++) {
                        CartGoodsListBean cartGoodsListBeanNew = goodsListBean.get(j);
                        if (cartGoodsListBeanOld != null && cartGoodsListBeanNew != null) {
                            if (cartGoodsListBeanOld.getId().equals(cartGoodsListBeanNew.getId())) {
                                cartGoodsListBeanOld.setShip_tips(cartGoodsListBeanNew.getShip_tips());
                                cartGoodsListBeanOld.setGo_to_free(cartGoodsListBeanNew.getGo_to_free());
                                // isAll is true for quantity updates, so a number change never
                                // overwrites the local check flags; check-state replies pass false
                                // and take the server's flags.
                                if (!isAll) {
                                    cartGoodsListBeanOld.setIs_check(cartGoodsListBeanNew.getIs_check());
                                }

                                List<ProductBean> productBeans = cartGoodsListBeanOld.getProductBeans();
                                List<ProductBean> productBeansNew = cartGoodsListBeanNew.getProductBeans();
                                if (ListUtils.isNotEmpty(productBeans) && ListUtils.isNotEmpty(productBeansNew)) {
                                    for (int k = 0; k < productBeans.size(); k++) {
                                        ProductBean productBean = productBeans.get(k);
                                        for (int l = 0; l < productBeansNew.size(); l++) {
                                            ProductBean productBeanNew = productBeansNew.get(l);
                                            if (productBean != null && productBeanNew != null) {
                                                if (productBean.getProduct_id().equals(productBeanNew.getProduct_id())) {
                                                    productBean.setGoods_number(productBeanNew.getGoods_number());
                                                    if (!isAll) {
                                                        productBean.setIs_check(productBeanNew.getIs_check());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // The summary is shown even when either goods list is empty, using the total from the
            // reply.
            view.showSummary(isAll, cartinfo.getTotal());
        }
    }


    /**
     * Kept as a field so that the address-list callback can push its results into the open popup.
     */
    LocationPopupWindow addressPopup;

    /**
     * Shows a region picker filled in with the cart's current delivery names. Nothing opens when
     * the cart reply has no delivery_to.
     */
    public void showAddressPopup(View anchor) {
        final DeliveryToBean delivery = cartData.getCartinfo().getDelivery_to();
        if (delivery != null) {
            final ShippingAddressBean shippingAddress = new ShippingAddressBean();
            shippingAddress.setProvince_name(delivery.getProvince_name());
            shippingAddress.setCity_name(delivery.getCity_name());
            shippingAddress.setDistrict_name(delivery.getDistrict_name());
            shippingAddress.setTown_name(delivery.getTown_name());

            addressPopup = new LocationPopupWindow((Activity) context, context.getString(R.string.goodsdetails_pop_location), shippingAddress, new LocationPopupWindow.LocationListener() {
                @Override
                public void onCleared() {
                    // Copies the picked ids into the cart's delivery object, then reloadCart makes
                    // its request with the deliveryTo field.
                    delivery.setProvince_id(shippingAddress.getProvince_id());
                    delivery.setCity_id(shippingAddress.getCity_id());
                    delivery.setDistrict_id(shippingAddress.getDistrict_id());
                    reloadCart();
                }

                @Override
                public void onLevelSelected(int level, String id) {
                    // Each level choice fetches the next address level for that id and address
                    // type; a reply with code 0 is handed to the popup together with its level.
                    GoodsDetailsRequest detailsRequest = new GoodsDetailsRequest();
                    detailsRequest
                            .getAddressList(id, delivery.getAddress_type())
                            .compose(getFragmentLifecycle().bindToLifecycle())
                            .subscribe(new ResponseObserver<BaseResponse<GoodsDetailsGetAddressListBean>>(view) {
                                @Override
                                public void onSuccess(BaseResponse<GoodsDetailsGetAddressListBean> response) {
                                    if (response != null && response.code == 0) {
                                        addressPopup.showAddresses(response.data.getLevel(), response.data);
                                    }
                                }
                            });
                }
            });

            addressPopup.setFocusable(true);
            addressPopup.setOutsideTouchable(false);
            addressPopup.showAtBottom(anchor);
        }
    }


    /**
     * The group's is_check is its state before the tap. "1" means the group is being unchecked, so
     * all its products leave the lists; otherwise each product is added once, skipping ids already
     * present. List.remove drops only the first matching entry.
     */
    public void onGoodsCheckChanged(CartGoodsListBean cartGoods) {
        List<ProductBean> goodsList = cartGoods.getProductBeans();
        if ("1".equals(cartGoods.getIs_check())) {
            for (ProductBean productBean : goodsList) {
                productIds.remove(productBean.getProduct_id());
                cartIds.remove(productBean.getCart_id());
            }
        } else {
            for (ProductBean productBean : goodsList) {
                if (!productIds.contains(productBean.getProduct_id())) {
                    productIds.add(productBean.getProduct_id());
                }
                if (!cartIds.contains(productBean.getCart_id())) {
                    cartIds.add(productBean.getCart_id());
                }
            }
        }
        // The joined ids go to the check-state request; the items' check flags change only when
        // its reply is merged.
        loadCartSummary(JoinUtils.join(productIds), JoinUtils.join(cartIds));
    }

    public void setDeliveryTo(DeliveryToBean deliveryTo) {
        this.deliveryTo = deliveryTo;
    }

    /**
     * Same rule as onGoodsCheckChanged, for a single product: "1" means it is being unchecked.
     */
    public void onProductCheckChanged(ProductBean productBean) {
        if ("1".equals(productBean.getIs_check())) {
            productIds.remove(productBean.getProduct_id());
            cartIds.remove(productBean.getCart_id());
        } else {
            productIds.add(productBean.getProduct_id());
            cartIds.add(productBean.getCart_id());
        }

        loadCartSummary(JoinUtils.join(productIds), JoinUtils.join(cartIds));
    }


    /**
     * is_check is the current select-all state: "0" checks every product of every group, and any
     * other value leaves both lists empty, which unchecks all. Nothing is sent when no goods have
     * been loaded.
     */
    public void onSelectAll(String is_check) {
        if (ListUtils.isNotEmpty(goodsList)) {
            productIds.clear();
            cartIds.clear();
            if ("0".equals(is_check)) {
                for (CartGoodsListBean goods : goodsList) {
                    // This local list shadows the goodsList field for the rest of the loop body.
                    List<ProductBean> goodsList = goods.getProductBeans();
                    if (ListUtils.isNotEmpty(goodsList)) {
                        for (ProductBean productBean : goodsList) {
                            productIds.add(productBean.getProduct_id());
                            cartIds.add(productBean.getCart_id());
                        }
                    }
                }
            }
            loadCartSummary(JoinUtils.join(productIds), JoinUtils.join(cartIds));
        }
    }

    /**
     * Shows loading before the request and hides it in onComplete. A successful reply is merged
     * with isAll false, so the server's check flags replace the local ones.
     */
    public void loadCartSummary(String productIds, String cartIds) {
        view.showLoading(true);
        cartApi
                .requestCheckedCart(deliveryTo, productIds, cartIds)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<CartListBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<CartListBean> response) {
                        if (response != null && response.data != null) {
                            mergeCartData(false, response.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showLoading(false);
                    }
                });
    }


    /**
     * The reply is merged with isAll true, so only quantities, tips and the total change; the
     * check flags stay as they were.
     */
    public void updateGoodsNumber(String productId, String cartId, String goodsNumber) {
        cartApi
                .requestUpdateNumber(productId, cartId, goodsNumber)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<CartListBean>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<CartListBean> response) {
                        if (response != null && response.data != null) {
                            mergeCartData(true, response.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showLoading(false);
                    }
                });

    }


    /**
     * Shows the TotalBeanData from the reply; loading is turned off in onComplete whether or not
     * data came back.
     */
    public void loadCartTotal(String cartIds) {
        view.showLoading(true);
        cartApi.requestCartTotal(cartIds)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<TotalBeanData>>(view) {
                    @Override
                    public void onSuccess(BaseResponse<TotalBeanData> response) {
                        if (response != null && response.data != null) {
                            view.showTotalData(response.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.showLoading(false);
                    }
                });
    }

    /**
     * Replaces cartData with the reply, passes it to the view whole, then rebuilds the rows and
     * checked ids through showCart. A reply without data leaves everything as it was.
     */
    public void reloadCart() {
        cartApi
                .requestCartList(deliveryTo)
                .compose(getFragmentLifecycle().bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<CartListBean>>(view) {
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        super.onFailure(statusCode, errorMsg);
                        view.showError(statusCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<CartListBean> response) {
                        if (null != response) {
                            if (null != response.data) {
                                cartData = response.data;
                                view.showCartInfo(cartData);
                                showCart(cartData);
                            }
                        }
                    }
                });
    }

    /**
     * A joined string equal to "-1" counts as nothing selected; any other join result counts as a
     * selection.
     */
    public boolean hasSelectedCarts() {
        return !"-1".equals(JoinUtils.join(cartIds));
    }

    public void loadSelectedTotal() {
        loadCartTotal(JoinUtils.join(cartIds));
    }


    /**
     * Collects the cart id of every invalid item from the last cart reply and asks for their
     * total. It does nothing if that reply had no cartinfo.
     */
    public void loadInvalidTotal() {
        CartListBean.CartinfoBean cartinfo = cartData.getCartinfo();
        if (cartinfo != null) {
            List<ProductBean> invalidBeans = cartinfo.getInvalid_goods_list();
            List<String> invalidCartIds = new ArrayList<>();
            // A missing invalid goods list is treated as an empty one.
            if (invalidBeans != null) {
                for (ProductBean productBean : invalidBeans) {
                    invalidCartIds.add(productBean.getCart_id());
                }
            }
            loadCartTotal(JoinUtils.join(invalidCartIds));
        }
    }
}
