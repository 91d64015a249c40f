/*
 * Holds four links, help_url, security_url, address_url and custom_service_url, and passes them
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the four strings in
 * the same order, and CREATOR lets Android rebuild the bean from that data.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserToolBean implements Parcelable {
    private String help_url;

    private String security_url;

    private String address_url;

    private String custom_service_url;

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public String getSecurity_url() {
        return security_url;
    }

    public void setSecurity_url(String security_url) {
        this.security_url = security_url;
    }

    public String getAddress_url() {
        return address_url;
    }

    public void setAddress_url(String address_url) {
        this.address_url = address_url;
    }

    public String getCustom_service_url() {
        return custom_service_url;
    }

    public void setCustom_service_url(String custom_service_url) {
        this.custom_service_url = custom_service_url;
    }


    public UserToolBean() {
    }

    /**
     * Reads help_url, security_url, address_url and custom_service_url in that order; a link
     * written as null reads back as null.
     */
    protected UserToolBean(Parcel in) {
        help_url = in.readString();
        security_url = in.readString();
        address_url = in.readString();
        custom_service_url=in.readString();
    }

    public static final Creator<UserToolBean> CREATOR = new Creator<UserToolBean>() {
        @Override
        public UserToolBean createFromParcel(Parcel in) {
            return new UserToolBean(in);
        }

        @Override
        public UserToolBean[] newArray(int size) {
            return new UserToolBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Same order as the constructor; any new link must be added at the same position on both
        // sides.
        dest.writeString(help_url);
        dest.writeString(security_url);
        dest.writeString(address_url);
        dest.writeString(custom_service_url);

    }
}
