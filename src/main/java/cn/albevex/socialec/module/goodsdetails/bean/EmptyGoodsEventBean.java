/*
 * Defines a Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so a parceled instance conveys only its type. CREATOR builds a fresh empty object
 * for each read.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyGoodsEventBean implements Parcelable {
    public EmptyGoodsEventBean() {
    }

    protected EmptyGoodsEventBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmptyGoodsEventBean> CREATOR = new Creator<EmptyGoodsEventBean>() {
        @Override
        public EmptyGoodsEventBean createFromParcel(Parcel source) {
            return new EmptyGoodsEventBean(source);
        }

        @Override
        public EmptyGoodsEventBean[] newArray(int size) {
            return new EmptyGoodsEventBean[size];
        }
    };
}
