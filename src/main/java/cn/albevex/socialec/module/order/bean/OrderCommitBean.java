/*
 * Groups the data for an order confirmation: totals, the delivery address, a coupon list, payment
 * methods, the ordered goods and goods flagged invalid. Its Parcel form carries the address, the
 * coupon list, the goods list and the invalid goods list, in that order. The address and coupon
 * list travel as nested Parcelables, and the two goods lists travel as typed lists.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderCommitBean implements Parcelable {
    /**
     * 总计
     */
    private OrderToalBean total;
    /**
     * 地址信息
     */
    private OrderAddressBean address_info;
    /**
     * 优惠券
     */
    private CouponListBean coupon_list;
    private List<OrderPayMentBean> payment_list;

    /**
     * Reads in the same order that writeToParcel writes: address, coupons, goods, then invalid
     * goods. readParcelable needs a class loader to resolve the nested class's CREATOR, while a
     * typed list is rebuilt directly with the element class's CREATOR. A list written as null
     * comes back as null.
     */
    protected OrderCommitBean(Parcel in) {
        address_info = in.readParcelable(OrderAddressBean.class.getClassLoader());
        coupon_list = in.readParcelable(CouponListBean.class.getClassLoader());
        goods_list = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        invalid_goods_list = in.createTypedArrayList(InvalidGoodsListBean.CREATOR);
    }

    /**
     * Android finds this public static CREATOR field by name when it unparcels the class.
     */
    public static final Creator<OrderCommitBean> CREATOR = new Creator<OrderCommitBean>() {
        @Override
        public OrderCommitBean createFromParcel(Parcel in) {
            return new OrderCommitBean(in);
        }

        @Override
        public OrderCommitBean[] newArray(int size) {
            return new OrderCommitBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed through to the nested beans' own writeToParcel. writeTypedList stores
        // each element's contents without its class name, which is why the reader must name the
        // element's CREATOR.
        dest.writeParcelable(address_info, flags);
        dest.writeParcelable(coupon_list, flags);
        dest.writeTypedList(goods_list);
        dest.writeTypedList(invalid_goods_list);
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it is visible in this
     * bean.
     */
    public List<InvalidGoodsListBean> getInvalid_goods_list() {
        return invalid_goods_list;
    }

    public void setInvalid_goods_list(List<InvalidGoodsListBean> invalid_goods_list) {
        this.invalid_goods_list = invalid_goods_list;
    }

    /**
     * 无效商品列表
     */
    private List<InvalidGoodsListBean> invalid_goods_list;

    /**
     * 订单商品列表
     */
    private List<OrderGoodsBean> goods_list;


    public OrderAddressBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(OrderAddressBean address_info) {
        this.address_info = address_info;
    }

    public CouponListBean getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(CouponListBean coupon_list) {
        this.coupon_list = coupon_list;
    }

    public List<OrderGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public OrderToalBean getTotal() {
        return total;
    }

    public void setTotal(OrderToalBean total) {
        this.total = total;
    }

    public List<OrderPayMentBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<OrderPayMentBean> payment_list) {
        this.payment_list = payment_list;
    }
}
