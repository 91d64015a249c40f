/*
 * Collects an order's money figures as strings, plus a goods count and a list of named payment
 * rows, and lets the whole set move between Android components as a Parcelable. Setters fill the
 * fields. writeToParcel flattens eleven strings, the count and the OrderPay list in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. OrderPay is a nested name/value pair with its own Parcelable code, which the outer bean
 * relies on to write and rebuild the list.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderToalBean implements Parcelable{

    /**
     * Amounts are kept as strings exactly as set. Nothing here parses or sums them, so formatting
     * and arithmetic are left to the code that uses them.
     */
    private String wait_pay_money;
    private String goods_total_price;  //商品总价
    private String coupons_discount_money; //优惠券总价
    private String shipping_coupons_money; //运费优惠券价格
    private String fullcut_money;
    private String shipping_fee;  //运费
    private String total_return_price;
    private String wallet_pay; //钱包支付价格
    private String coupon_code;  //优惠券id
    private String coupon_use_label; // not written to the parcel
    private String discount_tips; //优惠提示
    private String coupon_label;  //优惠券标签
    /**
     * An unset bean reports zero goods, while every string field defaults to null.
     */
    private int goods_count;
    /**
     * Each element is one name/value row. The list may be null, and a null list comes back as null
     * after a parcel round trip.
     */
    private List<OrderPay> orderpay;

    public OrderToalBean() {
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getCoupon_label() {
        return coupon_label;
    }

    public String getCoupon_use_label() {
        return coupon_use_label;
    }

    public String getCoupons_discount_money() {
        return coupons_discount_money;
    }

    public String getDiscount_tips() {
        return discount_tips;
    }

    public String getFullcut_money() {
        return fullcut_money;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public String getGoods_total_price() {
        return goods_total_price;
    }

    /**
     * Returns the stored list itself, so changes made by the caller reach this bean.
     */
    public List<OrderPay> getOrderpay() {
        return orderpay;
    }

    public String getShipping_coupons_money() {
        return shipping_coupons_money;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getTotal_return_price() {
           return total_return_price;
    }

    public String getWait_pay_money() {
        return wait_pay_money;
    }

    public String getWallet_pay() {
        return wallet_pay;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setCoupon_label(String coupon_label) {
        this.coupon_label = coupon_label;
    }

    public void setCoupon_use_label(String coupon_use_label) {
        this.coupon_use_label = coupon_use_label;
    }

    public void setCoupons_discount_money(String coupons_discount_money) {
        this.coupons_discount_money = coupons_discount_money;
    }

    public void setDiscount_tips(String discount_tips) {
        this.discount_tips = discount_tips;
    }

    public void setFullcut_money(String fullcut_money) {
        this.fullcut_money = fullcut_money;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public void setGoods_total_price(String goods_total_price) {
        this.goods_total_price = goods_total_price;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setOrderpay(List<OrderPay> orderpay) {
        this.orderpay = orderpay;
    }

    public void setShipping_coupons_money(String shipping_coupons_money) {
        this.shipping_coupons_money = shipping_coupons_money;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setTotal_return_price(String total_return_price) {
        this.total_return_price = total_return_price;
    }

    public void setWait_pay_money(String wait_pay_money) {
        this.wait_pay_money = wait_pay_money;
    }

    public void setWallet_pay(String wallet_pay) {
        this.wallet_pay = wallet_pay;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format. The constructor below reads the same eleven
        // strings, then the int, then the list, so any insertion or reordering must be made on
        // both sides.
        parcel.writeString(wait_pay_money);
        parcel.writeString(goods_total_price);
        parcel.writeString(coupons_discount_money);
        parcel.writeString(shipping_coupons_money);
        parcel.writeString(fullcut_money);
        parcel.writeString(shipping_fee);
        parcel.writeString(total_return_price);
        parcel.writeString(wallet_pay);
        parcel.writeString(coupon_code);
        parcel.writeString(discount_tips);
        parcel.writeString(coupon_label);
        parcel.writeInt(goods_count);
        // writeTypedList stores the element count (or -1 for a null list), then each OrderPay
        // through its own writeToParcel. It writes no class names, so the reader must supply the
        // OrderPay CREATOR.
        parcel.writeTypedList(orderpay);
    }


    protected OrderToalBean(Parcel parcel){
        wait_pay_money = parcel.readString();
        goods_total_price = parcel.readString();
        coupons_discount_money = parcel.readString();
        shipping_coupons_money = parcel.readString();
        fullcut_money = parcel.readString();
        shipping_fee = parcel.readString();
        total_return_price = parcel.readString();
        wallet_pay = parcel.readString();
        coupon_code = parcel.readString();
        discount_tips = parcel.readString();
        coupon_label = parcel.readString();
        goods_count = parcel.readInt();
        // createTypedArrayList reads that count and builds each element with OrderPay.CREATOR. A
        // count of -1 yields null, so an empty list comes back empty and a null list comes back
        // null.
        orderpay = parcel.createTypedArrayList(OrderToalBean.OrderPay.CREATOR);
    }


    public static final Creator<OrderToalBean> CREATOR = new Creator<OrderToalBean>() {
        @Override
        public OrderToalBean createFromParcel(Parcel parcel) {
            return new OrderToalBean(parcel);
        }
        @Override
        public OrderToalBean[] newArray(int size) {
            return new OrderToalBean[size];
        }
    };


    /**
     * A name and value string pair, parcelled as name then value. Inside the outer bean's list it
     * is written and rebuilt only through these methods.
     */
    public static class OrderPay implements Parcelable{

        private String name;
        private String value;

        public OrderPay(){


        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(value);

        }

        /**
         * Reads name before value, matching writeToParcel. The CREATOR below is what the outer
         * constructor passes to createTypedArrayList.
         */
        protected OrderPay(Parcel parcel){
            name = parcel.readString();
            value = parcel.readString();
        }
        public static final Creator<OrderPay> CREATOR = new Creator<OrderPay>() {
            @Override
            public OrderPay createFromParcel(Parcel parcel) {
                return new OrderPay(parcel);
            }
            @Override
            public OrderPay[] newArray(int size) {
                return new OrderPay[size];
            }
        };

    }

}
