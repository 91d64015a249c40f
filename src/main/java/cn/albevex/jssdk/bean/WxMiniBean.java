/*
 * Parcelable holder of a mini program id and path, with plain accessors and parcel support.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WxMiniBean implements Parcelable {
    /**
     *     miniPath	string		小程序路径
     *     miniId	string		小程序原始id
     */

    private String miniId;
    private String miniPath;

    public String getMiniId() {
        return miniId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public WxMiniBean() {
    }

    /**
     * Reads miniId then miniPath, matching writeToParcel. Swapping the order on only one side
     * would silently exchange the two values.
     */
    protected WxMiniBean(Parcel in) {
        miniId = in.readString();
        miniPath = in.readString();
    }

    /**
     * Android uses this creator to rebuild the bean from a parcel and to allocate typed arrays.
     */
    public static final Creator<WxMiniBean> CREATOR = new Creator<WxMiniBean>() {
        @Override
        public WxMiniBean createFromParcel(Parcel in) {
            return new WxMiniBean(in);
        }

        @Override
        public WxMiniBean[] newArray(int size) {
            return new WxMiniBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(miniId);
        dest.writeString(miniPath);
    }
}
