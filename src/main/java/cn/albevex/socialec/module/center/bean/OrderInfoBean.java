/*
 * Carries order counters and order page URLs. There are three int counts, for orders waiting on
 * payment, delivery and receipt, each with its URL, plus back-order and all-orders URLs.
 * Parcelling writes the three ints first and then the five strings, and the Parcel constructor
 * reads them back in that same sequence.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {

    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    /**
     * Unlike the URL strings, an unset count is 0 rather than null.
     */
    private int wait_paid_num;
    private int wait_delivered_num;
    private int wait_received_num;
    private String wait_paid_url;
    private String wait_delivered_url;
    private String wait_received_url;
    private String back_order_url;
    private String all_orders_url;


    /**
     * Reads the three readInt values before any readString to match writeToParcel. Reading a
     * string where an int was written, or the reverse, would misalign every later read.
     */
    protected OrderInfoBean(Parcel in) {
        wait_paid_num = in.readInt();
        wait_delivered_num = in.readInt();
        wait_received_num = in.readInt();
        wait_paid_url = in.readString();
        wait_delivered_url = in.readString();
        wait_received_url = in.readString();
        back_order_url = in.readString();
        all_orders_url = in.readString();
    }

    /**
     * Leaves the counts at 0 and the URLs null.
     */
    public OrderInfoBean() {

    }

    public String getAll_orders_url() {
        return all_orders_url;
    }

    public String getBack_order_url() {
        return back_order_url;
    }

    /**
     * Returns the raw int; any formatting for display is left to the caller.
     */
    public int getWait_delivered_num() {
        return wait_delivered_num;
    }

    public String getWait_delivered_url() {
        return wait_delivered_url;
    }

    public int getWait_paid_num() {
        return wait_paid_num;
    }

    public String getWait_paid_url() {
        return wait_paid_url;
    }

    public int getWait_received_num() {
        return wait_received_num;
    }

    public String getWait_received_url() {
        return wait_received_url;
    }

    public void setAll_orders_url(String all_orders_url) {
        this.all_orders_url = all_orders_url;
    }

    public void setBack_order_url(String back_order_url) {
        this.back_order_url = back_order_url;
    }

    public void setWait_delivered_num(int wait_delivered_num) {
        this.wait_delivered_num = wait_delivered_num;
    }

    public void setWait_delivered_url(String wait_delivered_url) {
        this.wait_delivered_url = wait_delivered_url;
    }

    public void setWait_paid_num(int wait_paid_num) {
        this.wait_paid_num = wait_paid_num;
    }

    public void setWait_paid_url(String wait_paid_url) {
        this.wait_paid_url = wait_paid_url;
    }

    public void setWait_received_num(int wait_received_num) {
        this.wait_received_num = wait_received_num;
    }

    public void setWait_received_url(String wait_received_url) {
        this.wait_received_url = wait_received_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: the three counts, then wait_paid, wait_delivered, wait_received, back_order
        // and all_orders URLs; the constructor must mirror it.
        dest.writeInt(wait_paid_num);
        dest.writeInt(wait_delivered_num);
        dest.writeInt(wait_received_num);
        dest.writeString(wait_paid_url);
        dest.writeString(wait_delivered_url);
        dest.writeString(wait_received_url);
        dest.writeString(back_order_url);
        dest.writeString(all_orders_url);
    }
}
