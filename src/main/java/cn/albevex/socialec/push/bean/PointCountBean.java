/*
 * Holds one count paired with a string type and lets it cross Android Parcels. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, count and then
 * type; reordering either side without the other would give the wrong values.
 */
package cn.albevex.socialec.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointCountBean implements Parcelable {

    private int count;
    private String type;

    public PointCountBean() {
    }

    /**
     * Used only through CREATOR. An int read here takes the slot of the first writeInt, so a new
     * field must be added at the same position in both methods.
     */
    protected PointCountBean(Parcel in) {
        count = in.readInt();
        type = in.readString();
    }

    public static final Creator<PointCountBean> CREATOR = new Creator<PointCountBean>() {
        @Override
        public PointCountBean createFromParcel(Parcel in) {
            return new PointCountBean(in);
        }

        @Override
        public PointCountBean[] newArray(int size) {
            return new PointCountBean[size];
        }
    };

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(type);
    }
}
