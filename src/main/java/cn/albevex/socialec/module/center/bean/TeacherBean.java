/*
 * Carries three int counters and four link strings and passes them through an Android Parcel. The
 * constructor that takes a Parcel reads exactly what writeToParcel writes, three ints followed by
 * four strings, and CREATOR is the entry point Android uses to call it.
 */
package cn.albevex.socialec.module.center.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherBean implements Parcelable {

    /**
     * fans_number :  我的店铺粉丝数
     * vistor_number : 进店人数
     * teacher_url : 老师dao自己的店铺
     * shopkeeper_url : 成为掌柜的url
     * fans_url : 我的粉丝跳转连接
     */

    private int shopkeeper_number;
    private int fans_number;
    private int vistor_number;
    private String teacher_url;
    private String shopkeeper_url;
    private String fans_url;
    private String vistor_url;

    public TeacherBean() {
    }

    /**
     * Read order is shopkeeper_number, fans_number, vistor_number, then teacher_url,
     * shopkeeper_url, fans_url, vistor_url. It must stay identical to writeToParcel, because a
     * Parcel holds no field names and values would land in the wrong fields without any error.
     */
    protected TeacherBean(Parcel in) {
        shopkeeper_number = in.readInt();
        fans_number = in.readInt();
        vistor_number = in.readInt();
        teacher_url = in.readString();
        shopkeeper_url = in.readString();
        fans_url = in.readString();
        vistor_url = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparceling, so it must stay
     * public, static and named this way.
     */
    public static final Creator<TeacherBean> CREATOR = new Creator<TeacherBean>() {
        @Override
        public TeacherBean createFromParcel(Parcel in) {
            return new TeacherBean(in);
        }

        @Override
        public TeacherBean[] newArray(int size) {
            return new TeacherBean[size];
        }
    };

    public int getShopkeeper_number() {
        return shopkeeper_number;
    }

    public void setShopkeeper_number(int shopkeeper_number) {
        this.shopkeeper_number = shopkeeper_number;
    }

    public int getFans_number() {
        return fans_number;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public int getVistor_number() {
        return vistor_number;
    }

    public void setVistor_number(int vistor_number) {
        this.vistor_number = vistor_number;
    }

    public String getTeacher_url() {
        return teacher_url;
    }

    public void setTeacher_url(String teacher_url) {
        this.teacher_url = teacher_url;
    }

    public String getShopkeeper_url() {
        return shopkeeper_url;
    }

    public void setShopkeeper_url(String shopkeeper_url) {
        this.shopkeeper_url = shopkeeper_url;
    }

    public String getFans_url() {
        return fans_url;
    }

    public void setFans_url(String fans_url) {
        this.fans_url = fans_url;
    }

    public String getVistor_url() {
        return vistor_url;
    }

    public void setVistor_url(String vistor_url) {
        this.vistor_url = vistor_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints go first; a count that was never set is written and read back as 0, the field
        // default.
        dest.writeInt(shopkeeper_number);
        dest.writeInt(fans_number);
        dest.writeInt(vistor_number);
        dest.writeString(teacher_url);
        dest.writeString(shopkeeper_url);
        dest.writeString(fans_url);
        dest.writeString(vistor_url);
    }
}
