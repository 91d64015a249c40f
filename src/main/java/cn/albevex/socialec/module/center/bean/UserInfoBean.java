/*
 * Holds a user's profile data: identifiers, an auth token, a display name, an avatar, a phone
 * number, two int fields and several links and labels. It is Parcelable so the whole record can be
 * written to and rebuilt from an Android Parcel. The Parcel constructor and writeToParcel share
 * one field order, which differs from the order the fields are declared in. Getters and setters
 * only store and return values, with no checks.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {


    private String uid;
    private String icode;
    private String app_auth_token;
    private String username;
    private String avatar;
    private String phone;

    /**
     * The getter and setter sit above the field they use; Java allows this, since a field's
     * position in the class does not affect access from methods.
     */
    public int getIs_distribution_user() {
        return is_distribution_user;
    }

    public void setIs_distribution_user(int is_distribution_user) {
        this.is_distribution_user = is_distribution_user;
    }

    /**
     * Stored as an int rather than a boolean and written with writeInt, so it reads back as
     * whatever number was set, or 0 when never set.
     */
    private int is_distribution_user;


    private String setting_url;
    private String shopkeeper_auth_url;
    private int able_to_switch;
    private String  user_level_name;
    private String expiry_time_text;

    public String getUser_level_name() {
        return user_level_name;
    }

    public void setUser_level_name(String user_level_name) {
        this.user_level_name = user_level_name;
    }

    public String getExpiry_time_text() {
        return expiry_time_text;
    }

    public void setExpiry_time_text(String expiry_time_text) {
        this.expiry_time_text = expiry_time_text;
    }

    public String getSetting_url() {
        return setting_url;
    }

    public void setSetting_url(String setting_url) {
        this.setting_url = setting_url;
    }

    public String getShopkeeper_auth_url() {
        return shopkeeper_auth_url;
    }

    public void setShopkeeper_auth_url(String shopkeeper_auth_url) {
        this.shopkeeper_auth_url = shopkeeper_auth_url;
    }

    public int getAble_to_switch() {
        return able_to_switch;
    }

    public void setAble_to_switch(int able_to_switch) {
        this.able_to_switch = able_to_switch;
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

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public String getApp_auth_token() {
        return app_auth_token;
    }

    public void setApp_auth_token(String app_auth_token) {
        this.app_auth_token = app_auth_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Reads six strings, then is_distribution_user, then four strings, then able_to_switch. This
     * is the Parcel order, not the declaration order, and writeToParcel must match it step by step
     * or strings and ints will be read from the wrong slots.
     */
    protected UserInfoBean(Parcel in) {
        uid = in.readString();
        icode = in.readString();
        app_auth_token = in.readString();
        username = in.readString();
        avatar = in.readString();
        phone = in.readString();
        is_distribution_user = in.readInt();
        user_level_name = in.readString();
        expiry_time_text = in.readString();
        setting_url = in.readString();
        shopkeeper_auth_url =in.readString();
        able_to_switch = in.readInt();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * The empty constructor leaves every String null and both ints 0; setters fill in the values
     * afterwards.
     */
    public UserInfoBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a new field should be appended at
        // the end of both methods.
        dest.writeString(uid);
        dest.writeString(icode);
        dest.writeString(app_auth_token);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeInt(is_distribution_user);
        dest.writeString(user_level_name);
        dest.writeString(expiry_time_text);
        dest.writeString(setting_url);
        dest.writeString(shopkeeper_auth_url);
        dest.writeInt(able_to_switch);
    }
}
