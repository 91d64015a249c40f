/*
 * Six string fields describing one push item, parcelled in the fixed order type, _t, _k, adurl,
 * title, theme. The same order is used for reading and writing. PushManager.reportClick reads _t
 * and _k from this class. It sends a click report only when _t equals "m" or "w", and it passes _k
 * as the track value and _t as the sort value. Each field is a nullable String; writeString and
 * readString carry null through unchanged.
 */
package cn.albevex.socialec.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataBean implements Parcelable {

    private String type;
    private String _t;
    private String _k;
    private String adurl;
    private String title;
    private String theme;

    public PushDataBean() {
    }

    protected PushDataBean(Parcel in) {
        // Each readString lines up one-to-one with a writeString in writeToParcel, so inserting a
        // field means changing both at the same index.
        type = in.readString();
        _t = in.readString();
        _k = in.readString();
        adurl = in.readString();
        title = in.readString();
        theme = in.readString();
    }

    public static final Creator<PushDataBean> CREATOR = new Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel in) {
            return new PushDataBean(in);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };

    public String getAdurl() {
        return adurl;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String get_k() {
        return _k;
    }

    public String get_t() {
        return _t;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_k(String _k) {
        this._k = _k;
    }

    public void set_t(String _t) {
        this._t = _t;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(_t);
        dest.writeString(_k);
        dest.writeString(adurl);
        dest.writeString(title);
        dest.writeString(theme);
    }
}
