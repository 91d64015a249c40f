/*
 * Holds invite and fans banner data, two banner/URL pairs plus an icode string, and parcels them
 * as five strings in declaration order. CenterBaseInfoBean carries one as invite, and
 * CenterExtraInfoBean carries one as invite_info.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfoBean implements Parcelable {

    public static final Creator<InviteInfoBean> CREATOR = new Creator<InviteInfoBean>() {
        @Override
        public InviteInfoBean createFromParcel(Parcel in) {
            return new InviteInfoBean(in);
        }

        @Override
        public InviteInfoBean[] newArray(int size) {
            return new InviteInfoBean[size];
        }
    };

    private String invite_banner;
    private String invite_banner_url;
    /**
     * Stored and parcelled as an opaque string; this class neither formats nor checks it.
     */
    private String icode;
    private String fans_banner;
    private String fans_banner_url;


    /**
     * Reads follow writeToParcel's order. Because all five are Strings, a mismatch would swap
     * values silently rather than throw.
     */
    protected InviteInfoBean(Parcel in) {
        invite_banner = in.readString();
        invite_banner_url = in.readString();
        icode = in.readString();
        fans_banner = in.readString();
        fans_banner_url = in.readString();
    }

    /**
     * All five fields stay null until set.
     */
    public InviteInfoBean() {

    }

    public String getFans_banner() {
        return fans_banner;
    }

    public String getFans_banner_url() {
        return fans_banner_url;
    }

    public String getIcode() {
        return icode;
    }

    public String getInvite_banner() {
        return invite_banner;
    }

    public String getInvite_banner_url() {
        return invite_banner_url;
    }

    public void setFans_banner(String fans_banner) {
        this.fans_banner = fans_banner;
    }

    public void setFans_banner_url(String fans_banner_url) {
        this.fans_banner_url = fans_banner_url;
    }

    public void setIcode(String icode) {
        this.icode = icode;
    }

    public void setInvite_banner(String invite_banner) {
        this.invite_banner = invite_banner;
    }

    public void setInvite_banner_url(String invite_banner_url) {
        this.invite_banner_url = invite_banner_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as a null marker and read back as null, so unset banners
        // survive the round trip.
        dest.writeString(invite_banner);
        dest.writeString(invite_banner_url);
        dest.writeString(icode);
        dest.writeString(fans_banner);
        dest.writeString(fans_banner_url);
    }
}
