/*
 * Carries three strings for an order success result (order text, order link and notice text) and
 * makes them Parcelable so they can pass between components. writeToParcel and the protected
 * Parcel constructor, reached through CREATOR, both handle the fields in the order text, link,
 * notice.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSuccessBean implements Parcelable{

    private String order_text;
    private String order_link;
    private String notice_text;

    public OrderSuccessBean() {
    }


    public String getNotice_text() {
        return notice_text;
    }

    public String getOrder_link() {
        return order_link;
    }

    public String getOrder_text() {
        return order_text;
    }

    public void setNotice_text(String notice_text) {
        this.notice_text = notice_text;
    }

    public void setOrder_link(String order_link) {
        this.order_link = order_link;
    }

    public void setOrder_text(String order_text) {
        this.order_text = order_text;
    }

    /**
     * Returns zero because the bean holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(order_text);
        parcel.writeString(order_link);
        parcel.writeString(notice_text);

    }

    /**
     * Reads the three strings back in the exact order writeToParcel wrote them. Changing one side
     * without the other swaps the values.
     */
    protected OrderSuccessBean(Parcel parcel){
        order_text = parcel.readString();
        order_link = parcel.readString();
        notice_text = parcel.readString();
    }
    public static final Creator<OrderSuccessBean> CREATOR = new Creator<OrderSuccessBean>() {
        @Override
        public OrderSuccessBean createFromParcel(Parcel parcel) {
            return new OrderSuccessBean(parcel);
        }
        @Override
        public OrderSuccessBean[] newArray(int size) {
            return new OrderSuccessBean[size];
        }
    };

}
