/*
 * Parcelable model for one hot-search entry, holding keyword text, a target url and a highLight
 * flag; Gson fills it from JSON, where the key "highlight" maps to highLight. The Parcel
 * constructor must read the fields in the same order writeToParcel writes them (keyword, url,
 * highLight), or values land in the wrong fields.
 */
package cn.albevex.socialec.module.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KeyBean implements Parcelable {

    private String keyword;
    private String url;
    /**
     * SearchActivity treats 1 as a link to open rather than a keyword to search.
     */
    @SerializedName("highlight")
    private int highLight;

    public KeyBean() {
    }

    protected KeyBean(Parcel in) {
        keyword = in.readString();
        url = in.readString();
        highLight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(url);
        dest.writeInt(highLight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHighLight() {
        return highLight;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }

    public void setHighLight(int highLight) {
        this.highLight = highLight;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<KeyBean> CREATOR = new Creator<KeyBean>() {
        @Override
        public KeyBean createFromParcel(Parcel in) {
            return new KeyBean(in);
        }

        @Override
        public KeyBean[] newArray(int size) {
            return new KeyBean[size];
        }
    };
}
