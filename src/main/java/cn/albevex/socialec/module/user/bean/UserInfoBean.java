/*
 * Holds a user's identity fields and binding flags as Gson parses them, and lets them travel
 * between Android components as a Parcelable. Three fields take their JSON keys from
 * @SerializedName: app_auth_token, need_to_bind_icode and need_to_bind_phone. The other fields
 * match keys by their field names. writeToParcel and the Parcel constructor must list all ten
 * fields in the same order and with the same types, because a Parcel is read back by position.
 */
package cn.albevex.socialec.module.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean implements Parcelable {

    private String uid;
    private String username;
    private String pid;

    private String icode;
    private String phone;

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;

    public UserInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: uid, icode, pid, avatar, phone, is_distribution_user, appAuthToken, bindIcode,
        // username, needBindPhone. username sits near the end, not beside uid, and the constructor
        // reads it there too.
        dest.writeString(this.uid);
        dest.writeString(this.icode);
        dest.writeString(this.pid);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeInt(this.is_distribution_user);
        dest.writeString(this.appAuthToken);
        dest.writeInt(this.bindIcode);
        dest.writeString(this.username);
        dest.writeInt(this.needBindPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getAppAuthToken() {
        return appAuthToken;
    }

    public void setAppAuthToken(String appAuthToken) {
        this.appAuthToken = appAuthToken;
    }

    public int getBindIcode() {
        return bindIcode;
    }

    public void setBindIcode(int bindIcode) {
        this.bindIcode = bindIcode;
    }


    @SerializedName("app_auth_token")
    private String appAuthToken;

    /**
     * A string constant holding the text bindIcode; nothing in this class reads it.
     */
    public static final String BINDICODE = "bindIcode";
    @SerializedName("need_to_bind_icode")
    private int bindIcode;

    public int getIs_distribution_user() {
        return is_distribution_user;
    }

    public void setIs_distribution_user(int is_distribution_user) {
        this.is_distribution_user = is_distribution_user;
    }

    private int is_distribution_user; // 是否是分销用户：1 是：0 否

    public int getNeedBindPhone() {
        return needBindPhone;
    }

    public void setNeedBindPhone(int needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    /**
     * 手机绑定
     */
    @SerializedName("need_to_bind_phone")
    private int needBindPhone;
    /**
     * BINDPHONE here and BINDCODE below both equal 1; this class never compares a field against
     * either of them.
     */
    public static final int BINDPHONE = 1;

    /**
     * Two swapped reads of the same type, e.g. uid and icode, would silently put values into the
     * wrong fields. A read of the wrong type misreads the value and every value after it.
     */
    protected UserInfoBean(Parcel in) {
        this.uid = in.readString();
        this.icode = in.readString();
        this.pid = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.is_distribution_user = in.readInt();
        this.appAuthToken = in.readString();
        this.bindIcode = in.readInt();
        this.username = in.readString();
        this.needBindPhone = in.readInt();
    }

    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {

        public  UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        public  UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };


    public static final int BINDCODE = 1;
}
