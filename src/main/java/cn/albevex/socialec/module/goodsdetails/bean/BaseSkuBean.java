/*
 * Carries one int, objectType, which starts at 0 and is the only value written to or read from a
 * Parcel.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSkuBean implements Parcelable {
    private int objectType = 0;

    public BaseSkuBean() {
    }

    public int getObjectType() {
        return this.objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    /**
     * Consumes exactly one int, so a subclass reading its own fields must call this first and
     * write in the same order after super.writeToParcel.
     */
    protected BaseSkuBean(Parcel in) {
        this.objectType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.objectType);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
