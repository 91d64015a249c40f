/*
 * Parcelable value object recording a share result as a type code, a method name and a status, so
 * it can travel between Android components through a Parcel.
 */
package cn.albevex.socialec.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareStatusBean implements Parcelable {
    private int type;
    private String methodName;
    private int status;

    public ShareStatusBean() {

    }

    /**
     * methodName stays null with this constructor; writeString and readString carry that null
     * through a Parcel.
     */
    public ShareStatusBean(int type, int status) {
        this.type = type;
        this.status = status;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (int, string, int). Changing
     * one order without the other shifts every value.
     */
    protected ShareStatusBean(Parcel in) {
        type = in.readInt();
        methodName = in.readString();
        status = in.readInt();
    }

    public static final Creator<ShareStatusBean> CREATOR = new Creator<ShareStatusBean>() {
        @Override
        public ShareStatusBean createFromParcel(Parcel in) {
            return new ShareStatusBean(in);
        }

        @Override
        public ShareStatusBean[] newArray(int size) {
            return new ShareStatusBean[size];
        }
    };

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(methodName);
        dest.writeInt(status);
    }

    // 1:微信好友 2:朋友圈
    public boolean isWeixin() {
        // Types 1 and 2 match the WeChat and Moments item types used by the share popup, so either
        // one counts as WeChat.
        return 1 == type || 2 == type;
    }
}
