/*
 * Groups a channels string, a list of DexBean entries and an int cleanPath into one Parcelable.
 * The list is written with writeTypedList and read back through DexBean.CREATOR, so DexBean
 * flattens each element itself and no class names go into the stream.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewDexBean implements Parcelable {

    public String channels;
    public List<DexBean> dex;
    public int cleanPath;

    public NewDexBean() {
    }

    /**
     * Reads in write order: channels, the typed dex list, then cleanPath. A null list written by
     * writeTypedList comes back as null, not as an empty list.
     */
    protected NewDexBean(Parcel in) {
        channels = in.readString();
        dex = in.createTypedArrayList(DexBean.CREATOR);
        cleanPath = in.readInt();
    }

    public static final Creator<NewDexBean> CREATOR = new Creator<NewDexBean>() {
        @Override
        public NewDexBean createFromParcel(Parcel in) {
            return new NewDexBean(in);
        }

        @Override
        public NewDexBean[] newArray(int size) {
            return new NewDexBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channels);
        dest.writeTypedList(dex);
        dest.writeInt(cleanPath);
    }
}
