/*
 * Carries the data for the top of the cart as one row bean: shipping tip strings, a delivery
 * address, the unpaid order count and the payment URL. These are the same four values that
 * CartListBean splits between its top level and CartinfoBean. Extending BaseCartBean lets it sit
 * in the row list beside goods groups.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;

public class CartTopData extends BaseCartBean implements Serializable {
    private String[] cartShippingTips;
    private DeliveryToBean deliveryToBean;
    private String not_pay_num;
    private String order_pay_url;

    public String[] getCartShippingTips() {
        return this.cartShippingTips;
    }

    public DeliveryToBean getDeliveryToBean() {
        return this.deliveryToBean;
    }

    public String getNot_pay_num() {
        return this.not_pay_num;
    }

    public String getOrder_pay_url() {
        return this.order_pay_url;
    }

    public void setCartShippingTips(String[] strArr) {
        this.cartShippingTips = strArr;
    }

    public void setDeliveryToBean(DeliveryToBean deliveryToBean) {
        this.deliveryToBean = deliveryToBean;
    }

    public void setNot_pay_num(String str) {
        this.not_pay_num = str;
    }

    public void setOrder_pay_url(String str) {
        this.order_pay_url = str;
    }
}
