/*
 * Holds a cart count and a cart id and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order: the int first, then the string.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddCartBean implements Parcelable {
    private int cart_num;
    private String cart_id;

    public String getCart_id() {
        return cart_id;
    }

    public int getCart_num() {
        return cart_num;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setCart_num(int cart_num) {
        this.cart_num = cart_num;
    }

    public AddCartBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering one side without the other would
     * put the wrong bytes into each field.
     */
    protected AddCartBean(Parcel in) {
        this.cart_num = in.readInt();
        this.cart_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cart_num);
        dest.writeString(this.cart_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddCartBean> CREATOR = new Creator<AddCartBean>() {
        @Override
        public AddCartBean createFromParcel(Parcel source) {
            return new AddCartBean(source);
        }

        @Override
        public AddCartBean[] newArray(int size) {
            return new AddCartBean[size];
        }
    };
}
