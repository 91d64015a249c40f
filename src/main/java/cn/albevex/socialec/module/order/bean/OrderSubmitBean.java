/*
 * Holds an order's amount, serial string, type, param, jump URL and two int flags as a mutable
 * bean that can pass between Android components as a Parcelable. Setters fill the fields and
 * writeToParcel flattens them. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which must read the fields in exactly the order they were written.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSubmitBean implements Parcelable{

    private String order_amount;
    private String order_sn;
    private String type;
    private String param;
    private String jump_url;
    private int is_distribution_order;
    private int orderType;
    /**
     * Public constants 1 and 2. This class stores orderType as given and never compares it with
     * them, so any meaning lies with callers.
     */
    public static final int BUYMMC = 1;
    public static final int ORDERCOMMIT = 2;
    public OrderSubmitBean() {
    }


    public int getIs_distribution_order() {
        return is_distribution_order;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }


    public void setIs_distribution_order(int is_distribution_order) {
        this.is_distribution_order = is_distribution_order;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Zero tells Android the parcel carries no file descriptors, since every field is a string or
     * an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(order_amount);
        parcel.writeString(order_sn);
        parcel.writeString(type);
        parcel.writeString(param);
        parcel.writeString(jump_url);
        // The two ints are written orderType first and then is_distribution_order, unlike their
        // declaration order. The constructor below reads them in this same order, and swapping
        // either side would silently exchange the two values.
        parcel.writeInt(orderType);
        parcel.writeInt(is_distribution_order);

    }

    /**
     * Used only by CREATOR. Nothing tags the values, so a parcel not produced by writeToParcel
     * yields shifted fields.
     */
    protected OrderSubmitBean(Parcel parcel){
        order_amount = parcel.readString();
        order_sn = parcel.readString();
        type = parcel.readString();
        param = parcel.readString();
        jump_url = parcel.readString();
        orderType = parcel.readInt();
        is_distribution_order = parcel.readInt();
    }
    public static final Creator<OrderSubmitBean> CREATOR = new Creator<OrderSubmitBean>() {
        @Override
        public OrderSubmitBean createFromParcel(Parcel parcel) {
            return new OrderSubmitBean(parcel);
        }
        @Override
        public OrderSubmitBean[] newArray(int size) {
            return new OrderSubmitBean[size];
        }
    };
}
