/*
 * Holds the invite-page data for one user: an int uid, nine string fields and a Share object. It
 * is parcelable, with the uid written as an int, then the nine strings in declaration order, then
 * the Share written as a Serializable. The invite screen binds it into the poster and explain
 * views. On the invite click it reads the return money and the share data from it, and skips
 * sharing when the Share is null.
 */
package cn.albevex.socialec.module.invate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.albevex.socialec.share.bean.Share;

public class InvateShopBean implements Parcelable {

    /**
     * The only numeric field; it is written with writeInt, so it can never be null.
     */
    private int uid;
    private String icode;
    private String pid;
    private String username;
    private String app_auth_token;
    private String avatar;
    private String invite_banner;
    /**
     * Kept as a string and passed unchanged to the share popup.
     */
    private String invite_return_money;
    /**
     * Kept as a string like the other counts, with no numeric parsing done in this bean.
     */
    private String fans_number;
    private String total_return;

    /**
     * Returns null when no share data was set; the invite click checks for that before opening the
     * share popup.
     */
    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    private Share share;

    public InvateShopBean() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIcode() {
        return icode;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getInvite_banner() {
        return invite_banner;
    }

    public void setInvite_banner(String invite_banner) {
        this.invite_banner = invite_banner;
    }

    public String getInvite_return_money() {
        return invite_return_money;
    }

    public void setInvite_return_money(String invite_return_money) {
        this.invite_return_money = invite_return_money;
    }

    public String getFans_number() {
        return fans_number;
    }

    public void setFans_number(String fans_number) {
        this.fans_number = fans_number;
    }

    public String getTotal_return() {
        return total_return;
    }

    public void setTotal_return(String total_return) {
        this.total_return = total_return;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is uid, the nine strings, then share, and the Parcel constructor must
        // read them back in exactly this order.
        dest.writeInt(this.uid);
        dest.writeString(this.icode);
        dest.writeString(this.pid);
        dest.writeString(this.username);
        dest.writeString(this.app_auth_token);
        dest.writeString(this.avatar);
        dest.writeString(this.invite_banner);
        dest.writeString(this.invite_return_money);
        dest.writeString(this.fans_number);
        dest.writeString(this.total_return);
        // Written with writeSerializable, so Share must be Serializable for the cast on read to
        // work.
        dest.writeSerializable(this.share);
    }

    protected InvateShopBean(Parcel in) {
        this.uid = in.readInt();
        this.icode = in.readString();
        this.pid = in.readString();
        this.username = in.readString();
        this.app_auth_token = in.readString();
        this.avatar = in.readString();
        this.invite_banner = in.readString();
        this.invite_return_money = in.readString();
        this.fans_number = in.readString();
        this.total_return = in.readString();
        // The cast can give back null when a null share was written.
        this.share = (Share) in.readSerializable();
    }

    public static final Parcelable.Creator<InvateShopBean> CREATOR = new Parcelable.Creator<InvateShopBean>() {
        @Override
        public InvateShopBean createFromParcel(Parcel source) {
            return new InvateShopBean(source);
        }

        @Override
        public InvateShopBean[] newArray(int size) {
            return new InvateShopBean[size];
        }
    };
}
