/*
 * Wraps one list of DexBean entries as a Parcelable, using the untyped list calls instead of the
 * typed ones.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpdateDexBean implements Parcelable {

    private List<DexBean> dex;

    public UpdateDexBean() {
    }

    protected UpdateDexBean(Parcel in) {
        // readArrayList needs a class loader that can find DexBean, because each element was
        // stored together with its class name.
        dex = in.readArrayList(DexBean.class.getClassLoader());
    }

    public static final Creator<UpdateDexBean> CREATOR = new Creator<UpdateDexBean>() {
        @Override
        public UpdateDexBean createFromParcel(Parcel in) {
            return new UpdateDexBean(in);
        }

        @Override
        public UpdateDexBean[] newArray(int size) {
            return new UpdateDexBean[size];
        }
    };

    public List<DexBean> getDex() {
        return dex;
    }

    public void setDex(List<DexBean> dex) {
        this.dex = dex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element via writeValue, tagged as a Parcelable with its class
        // name. That is why the reading side passes DexBean's class loader.
        dest.writeList(dex);
    }
}
