/*
 * Models the cart response in two levels: the shipping tip strings at the top, and a nested
 * CartinfoBean with the delivery address, grouped goods, goods no longer on sale, unpaid order
 * count, payment URL and totals. Callers reach everything except the tips through getCartinfo(),
 * which returns null until setCartinfo runs. No accessor copies, checks or derives a value.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;
import java.util.List;

public class CartListBean implements Serializable {
    private String[] cart_shipping_tips;//购物车顶部的一段带>的文字
    private CartinfoBean cartinfo;

    /**
     * Static nested, so it needs no enclosing CartListBean instance and can be built and
     * serialized on its own.
     */
    public static class CartinfoBean implements Serializable {
        private DeliveryToBean delivery_to;//购物车顶部配送至——收货地址列表
        private List<CartGoodsListBean> goods_list;//购物车的商品列表
        private List<ProductBean> invalid_goods_list;//“您有以下商品暂时停止售卖”
        /**
         * Held as a String, so any count arithmetic needs parsing by the caller.
         */
        private String not_pay_num;//待付款的订单数量
        private String order_pay_url;
        private TotalBean total;//封装的总数据

        public DeliveryToBean getDelivery_to() {
            return this.delivery_to;
        }

        /**
         * Each element is a goods group that holds its own product list, so the cart nests group,
         * then product.
         */
        public List<CartGoodsListBean> getGoods_list() {
            return this.goods_list;
        }

        public List<ProductBean> getInvalid_goods_list() {
            return this.invalid_goods_list;
        }

        public String getNot_pay_num() {
            return this.not_pay_num;
        }

        public String getOrder_pay_url() {
            return this.order_pay_url;
        }

        public TotalBean getTotal() {
            return this.total;
        }

        public void setDelivery_to(DeliveryToBean deliveryToBean) {
            this.delivery_to = deliveryToBean;
        }

        public void setGoods_list(List<CartGoodsListBean> list) {
            this.goods_list = list;
        }

        public void setInvalid_goods_list(List<ProductBean> list) {
            this.invalid_goods_list = list;
        }

        public void setNot_pay_num(String str) {
            this.not_pay_num = str;
        }

        public void setOrder_pay_url(String str) {
            this.order_pay_url = str;
        }

        public void setTotal(TotalBean totalBean) {
            this.total = totalBean;
        }
    }

    public String[] getCart_shipping_tips() {
        return this.cart_shipping_tips;
    }

    public CartinfoBean getCartinfo() {
        return this.cartinfo;
    }

    public void setCart_shipping_tips(String[] strArr) {
        this.cart_shipping_tips = strArr;
    }

    public void setCartinfo(CartinfoBean cartinfoBean) {
        this.cartinfo = cartinfoBean;
    }
}
