/*
 * Holds the coupon count and wallet balance together with their page URLs as four strings, and
 * parcels them in declaration order. CenterBaseInfoBean carries it as other_info.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherInfoBean implements Parcelable {

    public static final Creator<OtherInfoBean> CREATOR = new Creator<OtherInfoBean>() {
        @Override
        public OtherInfoBean createFromParcel(Parcel in) {
            return new OtherInfoBean(in);
        }

        @Override
        public OtherInfoBean[] newArray(int size) {
            return new OtherInfoBean[size];
        }
    };

    /**
     * The coupon count is a String, unlike the int counts in OrderInfoBean, so its text passes
     * through unchanged and may be null.
     */
    private String coupon_num;
    private String wallet_balance;
    private String coupon_url;
    private String wallet_url;


    /**
     * Reads follow writeToParcel's order: coupon_num, wallet_balance, coupon_url, wallet_url.
     */
    protected OtherInfoBean(Parcel in) {
        coupon_num = in.readString();
        wallet_balance = in.readString();
        coupon_url = in.readString();
        wallet_url = in.readString();
    }

    /**
     * All four fields stay null until set.
     */
    public OtherInfoBean() {

    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public String getWallet_url() {
        return wallet_url;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public void setWallet_url(String wallet_url) {
        this.wallet_url = wallet_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after unparcelling.
        dest.writeString(coupon_num);
        dest.writeString(wallet_balance);
        dest.writeString(coupon_url);
        dest.writeString(wallet_url);
    }
}
