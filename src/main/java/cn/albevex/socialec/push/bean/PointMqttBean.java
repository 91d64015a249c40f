/*
 * Carries four fields of one pushed item (theme, dateline, adurl, title) across Parcels and serves
 * as the nested object inside PointMsgBean. Reading and writing both follow the order theme,
 * dateline, adurl, title. dateline is an int, so it goes through readInt and writeInt while the
 * other three use string calls. Mixing up the slot order would misread an int as a string.
 */
package cn.albevex.socialec.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointMqttBean implements Parcelable {

    private String theme;
    private int dateline;
    private String adurl;
    private String title;

    public PointMqttBean() {
    }

    protected PointMqttBean(Parcel in) {
        theme = in.readString();
        // This readInt must stay second, matching writeInt(dateline) between the first two
        // writeString calls.
        dateline = in.readInt();
        adurl = in.readString();
        title = in.readString();
    }

    public static final Creator<PointMqttBean> CREATOR = new Creator<PointMqttBean>() {
        @Override
        public PointMqttBean createFromParcel(Parcel in) {
            return new PointMqttBean(in);
        }

        @Override
        public PointMqttBean[] newArray(int size) {
            return new PointMqttBean[size];
        }
    };

    public String getAdurl() {
        return adurl;
    }

    public int getDateline() {
        return dateline;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(theme);
        dest.writeInt(dateline);
        dest.writeString(adurl);
        dest.writeString(title);
    }
}
