/*
 * Holds the user center's income figures and their page URLs as twelve strings and moves them
 * through a Parcel. The amounts are kept as text, so no parsing or arithmetic happens here, and a
 * reader gets back exactly the string that was set. Only the Parcel constructor and writeToParcel
 * depend on field order. They agree with each other on an order that differs from the declaration
 * order.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeInfoBean implements Parcelable {

    public static final Creator<IncomeInfoBean> CREATOR = new Creator<IncomeInfoBean>() {
        @Override
        public IncomeInfoBean createFromParcel(Parcel in) {
            return new IncomeInfoBean(in);
        }

        @Override
        public IncomeInfoBean[] newArray(int size) {
            return new IncomeInfoBean[size];
        }
    };

    /**
     * The six amount fields are plain Strings: a value such as "12.50" passes through unchanged,
     * and an unset one is null.
     */
    private String month_sale;
    private String total_return;
    private String able_to_cash;
    private String invite_return;
    private String share_return;
    private String self_buy_return;
    /**
     * The URL fields below are declared in a different order from the one used when parcelling.
     */
    private String guide_url;
    private String cash_url;
    private String invite_return_url;
    private String share_return_url;
    private String self_return_url;
    private String home_return_url;


    /**
     * Read order: the six amounts, guide_url, cash_url, then home_return_url, share_return_url,
     * self_return_url and invite_return_url, which reverses the last four relative to their
     * declarations. Every field is a String, so a mismatch with writeToParcel would not throw. It
     * would silently move values, for example putting the invite URL into home_return_url.
     */
    protected IncomeInfoBean(Parcel in) {
        month_sale = in.readString();
        total_return = in.readString();
        able_to_cash = in.readString();
        invite_return = in.readString();
        share_return = in.readString();
        self_buy_return = in.readString();
        guide_url = in.readString();
        cash_url = in.readString();
        // home_return_url is read ninth here and written ninth in writeToParcel; both lists must
        // change together.
        home_return_url = in.readString();
        share_return_url = in.readString();
        self_return_url = in.readString();
        invite_return_url = in.readString();
    }

    /**
     * Every field stays null until set.
     */
    public IncomeInfoBean() {

    }

    /**
     * Returns the stored text as is; no numeric conversion happens.
     */
    public String getAble_to_cash() {
        return able_to_cash;
    }

    public String getCash_url() {
        return cash_url;
    }

    public String getGuide_url() {
        return guide_url;
    }

    public String getHome_return_url() {
        return home_return_url;
    }

    public String getInvite_return() {
        return invite_return;
    }

    public String getInvite_return_url() {
        return invite_return_url;
    }

    public String getMonth_sale() {
        return month_sale;
    }

    public String getSelf_buy_return() {
        return self_buy_return;
    }

    public String getSelf_return_url() {
        return self_return_url;
    }

    public String getShare_return() {
        return share_return;
    }

    public String getShare_return_url() {
        return share_return_url;
    }

    public String getTotal_return() {
        return total_return;
    }

    public void setAble_to_cash(String able_to_cash) {
        this.able_to_cash = able_to_cash;
    }

    public void setCash_url(String cash_url) {
        this.cash_url = cash_url;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public void setHome_return_url(String home_return_url) {
        this.home_return_url = home_return_url;
    }

    public void setInvite_return(String invite_return) {
        this.invite_return = invite_return;
    }

    public void setInvite_return_url(String invite_return_url) {
        this.invite_return_url = invite_return_url;
    }

    public void setMonth_sale(String month_sale) {
        this.month_sale = month_sale;
    }

    public void setSelf_buy_return(String self_buy_return) {
        this.self_buy_return = self_buy_return;
    }

    public void setSelf_return_url(String self_return_url) {
        this.self_return_url = self_return_url;
    }

    public void setShare_return(String share_return) {
        this.share_return = share_return;
    }

    public void setShare_return_url(String share_return_url) {
        this.share_return_url = share_return_url;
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
        // writeString accepts null and readString returns null for it, so unset fields survive the
        // round trip.
        dest.writeString(month_sale);
        dest.writeString(total_return);
        dest.writeString(able_to_cash);
        dest.writeString(invite_return);
        dest.writeString(share_return);
        dest.writeString(self_buy_return);
        dest.writeString(guide_url);
        dest.writeString(cash_url);
        // Same tail order as the constructor: home, share, self, invite.
        dest.writeString(home_return_url);
        dest.writeString(share_return_url);
        dest.writeString(self_return_url);
        dest.writeString(invite_return_url);
    }
}
