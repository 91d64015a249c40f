/*
 * Carries one int flag, which Gson reads from the JSON key need_to_bind_icode, and passes it
 * between Android components as a Parcelable.
 */
package cn.albevex.socialec.module.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhoneIcodeBean implements Parcelable {


    @SerializedName("need_to_bind_icode")
    private int bindIcode;

    public int getBindIcode() {
        return bindIcode;
    }

    public void setBindIcode(int bindIcode) {
        this.bindIcode = bindIcode;
    }

    public PhoneIcodeBean() {
    }

    /**
     * Reads back the single int that writeToParcel wrote. Any field added later must be written
     * and read in the same order.
     */
    protected PhoneIcodeBean(Parcel in) {
        this.bindIcode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bindIcode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<PhoneIcodeBean> CREATOR = new Creator<PhoneIcodeBean>() {

        @Override
        public PhoneIcodeBean createFromParcel(Parcel source) {
            return new PhoneIcodeBean(source);
        }

        @Override
        public PhoneIcodeBean[] newArray(int size) {
            return new PhoneIcodeBean[size];
        }
    };
}
