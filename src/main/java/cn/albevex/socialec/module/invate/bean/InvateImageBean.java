/*
 * Carries the poster data for one shared invite image: background, user name, head and top images,
 * a QR string and a title, all as strings. It can travel through a Parcel, writing and reading its
 * six fields in one fixed order. The invite screen receives it from the presenter and binds it
 * into a save-image popup together with the current mode.
 */
package cn.albevex.socialec.module.invate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InvateImageBean implements Parcelable {


    private String background;
    private String user_name;
    private String head_img;

    private String top_img;
    /**
     * Holds the raw string for the QR code; its setter parameter is named qr but it fills this
     * field.
     */
    private String qrString;
    private String title;

    public InvateImageBean() {
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getTop_img() {
        return top_img;
    }

    public void setTop_img(String top_img) {
        this.top_img = top_img;
    }

    public String getQrString() {
        return qrString;
    }

    public void setQrString(String qr) {
        this.qrString = qr;
    }

    public String getTitle() {
        return title;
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
        // Six strings in a fixed order; any change here must be mirrored in the Parcel
        // constructor, or the values shift into the wrong fields.
        dest.writeString(this.background);
        dest.writeString(this.user_name);
        dest.writeString(this.head_img);
        dest.writeString(this.top_img);
        dest.writeString(this.qrString);
        dest.writeString(this.title);
    }

    protected InvateImageBean(Parcel in) {
        this.background = in.readString();
        this.user_name = in.readString();
        this.head_img = in.readString();
        this.top_img = in.readString();
        this.qrString = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<InvateImageBean> CREATOR = new Parcelable.Creator<InvateImageBean>() {
        @Override
        public InvateImageBean createFromParcel(Parcel source) {
            return new InvateImageBean(source);
        }

        @Override
        public InvateImageBean[] newArray(int size) {
            return new InvateImageBean[size];
        }
    };
}
