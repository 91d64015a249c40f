/*
 * Bundles an order's address, goods, service details, totals, payment methods and a confirmation
 * tip, plus whether an unpaid order exists and that order's number. All eight fields go through
 * the Parcel in one order shared by writeToParcel and the Parcel constructor. Nested beans travel
 * through writeParcelable, and the lists travel as typed lists.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderMmcBean implements Parcelable{
    public OrderMmcBean() {

    }
    /**
     * Reads back in writeToParcel's order: address, goods, service, total, payments, then the
     * three Strings. readParcelable needs each nested class's loader to find its CREATOR. A null
     * written for any value reads back as null.
     */
    protected OrderMmcBean(Parcel in) {
        address_info = in.readParcelable(OrderAddressBean.class.getClassLoader());
        goods_list = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        service_info = in.readParcelable(OrderServiceBean.class.getClassLoader());
        total = in.readParcelable(OrderToalBean.class.getClassLoader());
        payment_list = in.createTypedArrayList(OrderPayMentBean.CREATOR);
        has_not_pay_order = in.readString();
        not_pay_order_sn = in.readString();
        confirm_tips = in.readString();
    }

    public static final Creator<OrderMmcBean> CREATOR = new Creator<OrderMmcBean>() {
        @Override
        public OrderMmcBean createFromParcel(Parcel in) {
            return new OrderMmcBean(in);
        }

        @Override
        public OrderMmcBean[] newArray(int size) {
            return new OrderMmcBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this sequence changes without a matching change in the constructor, every later value
        // shifts, and a String could be read where a list was written.
        dest.writeParcelable(address_info, flags);
        dest.writeTypedList(goods_list);
        dest.writeParcelable(service_info, flags);
        dest.writeParcelable(total, flags);
        dest.writeTypedList(payment_list);
        dest.writeString(has_not_pay_order);
        dest.writeString(not_pay_order_sn);
        dest.writeString(confirm_tips);
    }

    /**
     * 地址
     */
    private OrderAddressBean address_info;
    /**
     * 支付和总计
     */
    private OrderToalBean total;
    /**
     * 服务
     */
    private OrderServiceBean service_info;
    /**
     * 商品
     */
    private  List<OrderGoodsBean> goods_list;
    /**
    *
    * 提示语
    * */
    private  String confirm_tips;

    /**
     * 支付方式
     */
    private List<OrderPayMentBean> payment_list;
    /**
     *
     * 是否有未支付订单
     */
    private String has_not_pay_order;
    /**
     * Holds the unpaid order's number as its own String beside has_not_pay_order; this class never
     * checks one against the other.
     */
    private String not_pay_order_sn;

    public OrderAddressBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(OrderAddressBean address_info) {
        this.address_info = address_info;
    }

    public String getConfirm_tips() {
        return confirm_tips;
    }

    public void setConfirm_tips(String confirm_tips) {
        this.confirm_tips = confirm_tips;
    }

    public List<OrderGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * The unpaid-order flag stays the raw String received and is not parsed here.
     */
    public String getHas_not_pay_order() {
        return has_not_pay_order;
    }

    public void setHas_not_pay_order(String has_not_pay_order) {
        this.has_not_pay_order = has_not_pay_order;
    }

    public String getNot_pay_order_sn() {
        return not_pay_order_sn;
    }

    public void setNot_pay_order_sn(String not_pay_order_sn) {
        this.not_pay_order_sn = not_pay_order_sn;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<OrderPayMentBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<OrderPayMentBean> payment_list) {
        this.payment_list = payment_list;
    }

    public OrderServiceBean getService_info() {
        return service_info;
    }

    public void setService_info(OrderServiceBean service_info) {
        this.service_info = service_info;
    }

    public OrderToalBean getTotal() {
        return total;
    }

    public void setTotal(OrderToalBean total) {
        this.total = total;
    }
}
