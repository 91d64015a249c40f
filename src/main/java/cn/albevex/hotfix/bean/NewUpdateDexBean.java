/*
 * Carries a DexBean list, a list of NewDexBean groups, two int settings and an operaSystem string
 * as one Parcelable. Nested lists are flattened with writeTypedList, so writing recurses into
 * NewDexBean and then into DexBean. Reading rebuilds each level through that type's CREATOR.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewUpdateDexBean implements Parcelable {

    public List<DexBean> dex;
    public List<NewDexBean> newDex;
    public int cleanPath;
    public String operaSystem;
    public int silence;

    public NewUpdateDexBean() {
    }

    /**
     * Mirrors writeToParcel exactly: dex, newDex, cleanPath, operaSystem, silence. A new field has
     * to be added at the same position in both methods.
     */
    protected NewUpdateDexBean(Parcel in) {
        dex = in.createTypedArrayList(DexBean.CREATOR);
        newDex = in.createTypedArrayList(NewDexBean.CREATOR);
        cleanPath = in.readInt();
        operaSystem = in.readString();
        silence = in.readInt();
    }

    public static final Creator<NewUpdateDexBean> CREATOR = new Creator<NewUpdateDexBean>() {
        @Override
        public NewUpdateDexBean createFromParcel(Parcel in) {
            return new NewUpdateDexBean(in);
        }

        @Override
        public NewUpdateDexBean[] newArray(int size) {
            return new NewUpdateDexBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dex);
        dest.writeTypedList(newDex);
        dest.writeInt(cleanPath);
        dest.writeString(operaSystem);
        dest.writeInt(silence);
    }
}
