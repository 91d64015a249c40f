/*
 * Holds a tip string, a type string and a list of OrderGoodsBean, and moves them through a Parcel
 * in that order, reading back the two strings and then the list.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InvalidGoodsListBean implements Parcelable {
    private String invalid_tips;
    private String invalid_type;
    private List<OrderGoodsBean> products;

    /**
     * The only constructor, and it is protected, so code outside the package and subclasses gets
     * instances through CREATOR.
     */
    protected InvalidGoodsListBean(Parcel in) {
        invalid_tips = in.readString();
        invalid_type = in.readString();
        // createTypedArrayList pairs with writeTypedList. No class names are stored, so
        // OrderGoodsBean.CREATOR rebuilds each item, and a null list comes back as null.
        products = in.createTypedArrayList(OrderGoodsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInvalid_tips() {
        return invalid_tips;
    }

    public String getInvalid_type() {
        return invalid_type;
    }

    public List<OrderGoodsBean> getProducts() {
        return products;
    }

    public void setInvalid_tips(String invalid_tips) {
        this.invalid_tips = invalid_tips;
    }

    public void setInvalid_type(String invalid_type) {
        this.invalid_type = invalid_type;
    }

    public void setProducts(List<OrderGoodsBean> products) {
        this.products = products;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invalid_tips);
        dest.writeString(invalid_type);
        // Must stay the last write to match the constructor's read order.
        dest.writeTypedList(products);
    }
    public static final Creator<InvalidGoodsListBean> CREATOR = new Creator<InvalidGoodsListBean>() {
        @Override
        public InvalidGoodsListBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public InvalidGoodsListBean[] newArray(int size) {
            return createArray(size);
        }

        public InvalidGoodsListBean parseParcel(Parcel source) {
            return new InvalidGoodsListBean(source);
        }


        public InvalidGoodsListBean[] createArray(int size) {
            return new InvalidGoodsListBean[size];
        }

    };
}
