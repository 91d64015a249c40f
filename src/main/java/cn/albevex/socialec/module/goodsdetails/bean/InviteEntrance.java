/*
 * Holds the invite entry that GoodsInfo carries: an int show flag plus text, rebate and URL
 * strings, parceled as a Parcelable in that order and rebuilt through CREATOR.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteEntrance implements Parcelable {

    /**
     * An int, not a boolean. This class neither checks nor converts it, so any value makes the
     * round trip unchanged.
     */
    private int is_show;
    private String invite_text;
    private String invite_rebate;
    private String invite_url;

    public String getInvite_rebate() {
        return invite_rebate;
    }

    public String getInvite_text() {
        return invite_text;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setInvite_rebate(String invite_rebate) {
        this.invite_rebate = invite_rebate;
    }

    public void setInvite_text(String invite_text) {
        this.invite_text = invite_text;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is is_show, text, rebate, URL, and the Parcel constructor reads the same
        // order. A change on one side only would shift every later field.
        dest.writeInt(this.is_show);
        dest.writeString(this.invite_text);
        dest.writeString(this.invite_rebate);
        dest.writeString(this.invite_url);
    }

    public InviteEntrance() {
    }

    protected InviteEntrance(Parcel in) {
        this.is_show = in.readInt();
        this.invite_text = in.readString();
        this.invite_rebate = in.readString();
        this.invite_url = in.readString();
    }

    /**
     * createFromParcel runs the protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<InviteEntrance> CREATOR = new Creator<InviteEntrance>() {
        @Override
        public InviteEntrance createFromParcel(Parcel source) {
            return new InviteEntrance(source);
        }

        @Override
        public InviteEntrance[] newArray(int size) {
            return new InviteEntrance[size];
        }
    };
}
