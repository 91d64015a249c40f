/*
 * Carries an order that is waiting for payment: end time and current time as Strings, the order
 * number, the address, goods, payment methods and totals. writeToParcel and the Parcel constructor
 * move all seven fields in the same order. The three Strings go first, then the nested address,
 * the two typed lists and the total.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderPayBean implements Parcelable {
    public OrderPayBean() {

    }

    /**
     * Typed lists are rebuilt through each element's CREATOR, and the two nested beans through
     * readParcelable with their own class loader. The order must match writeToParcel exactly.
     */
    protected OrderPayBean(Parcel in) {
        end_time = in.readString();
        now = in.readString();
        order_sn = in.readString();
        address_info = in.readParcelable(OrderAddressBean.class.getClassLoader());
        goods_list = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        payment_list = in.createTypedArrayList(OrderPayMentBean.CREATOR);
        total = in.readParcelable(OrderToalBean.class.getClassLoader());
    }

    public static final Creator<OrderPayBean> CREATOR = new Creator<OrderPayBean>() {
        @Override
        public OrderPayBean createFromParcel(Parcel in) {
            return new OrderPayBean(in);
        }

        @Override
        public OrderPayBean[] newArray(int size) {
            return new OrderPayBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(end_time);
        dest.writeString(now);
        dest.writeString(order_sn);
        dest.writeParcelable(address_info, flags);
        dest.writeTypedList(goods_list);
        dest.writeTypedList(payment_list);
        dest.writeParcelable(total, flags);
    }

    /**
     * 结束时间
     */
    private String end_time;
    /**
     * 现在
     */
    private String now;
    /**
     * 订单号
     */
    private String order_sn;
    /**
     * 地址
     */
    private OrderAddressBean address_info;
    /**
     * 商品
     */
    private List<OrderGoodsBean> goods_list;
    /**
     * 支付方式
     */
    private List<OrderPayMentBean> payment_list;
    /**
     * This nested totals bean is parceled last, after the payment list.
     */
    private OrderToalBean total;

    public OrderAddressBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(OrderAddressBean address_info) {
        this.address_info = address_info;
    }

    /**
     * end_time and now are both kept as the Strings received; this class does no time arithmetic,
     * so comparing them needs parsing elsewhere.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<OrderGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public List<OrderPayMentBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<OrderPayMentBean> payment_list) {
        this.payment_list = payment_list;
    }

    public OrderToalBean getTotal() {
        return total;
    }

    public void setTotal(OrderToalBean total) {
        this.total = total;
    }
}
