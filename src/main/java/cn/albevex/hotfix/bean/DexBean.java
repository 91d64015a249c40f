/*
 * Holds four string fields, module_id, hash, url and version, and lets an instance travel inside a
 * Parcel. The Parcel constructor reads the strings in exactly the order writeToParcel writes them,
 * so the two methods must always change together. NewDexBean and NewUpdateDexBean rebuild lists of
 * these through CREATOR.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DexBean implements Parcelable {

    private String module_id;
    private String hash;
    private String url;
    private String version;

    public DexBean() {
    }

    /**
     * Read order must match writeToParcel: module_id, hash, url, version. Reordering only one side
     * shifts every value into the wrong field without any error.
     */
    protected DexBean(Parcel in) {
        module_id = in.readString();
        hash = in.readString();
        url = in.readString();
        version = in.readString();
    }

    /**
     * Parcel.createTypedArrayList calls createFromParcel once per element. newArray lets the
     * framework allocate typed arrays.
     */
    public static final Creator<DexBean> CREATOR = new Creator<DexBean>() {
        @Override
        public DexBean createFromParcel(Parcel in) {
            return new DexBean(in);
        }

        @Override
        public DexBean[] newArray(int size) {
            return new DexBean[size];
        }
    };

    public String getHash() {
        return hash;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(module_id);
        dest.writeString(hash);
        dest.writeString(url);
        dest.writeString(version);
    }
}
