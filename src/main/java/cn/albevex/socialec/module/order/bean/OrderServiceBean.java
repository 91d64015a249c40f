/*
 * Holds the service details of an order as six Strings: a phone number, invite code, service time,
 * agreement text with its URL, and a notice. writeToParcel and the Parcel constructor move the six
 * fields in one fixed order. OrderMmcBean nests this bean as service_info through readParcelable.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderServiceBean implements Parcelable{
    public OrderServiceBean() {

    }
    /**
     * The reads must follow the same order as writeToParcel: phone, invite code, time, agreement
     * text, agreement URL, notice. A new field goes at the end of both methods.
     */
    protected OrderServiceBean(Parcel in) {
        phone = in.readString();
        invite_code = in.readString();
        service_time = in.readString();
        service_agreements = in.readString();
        service_agreements_url = in.readString();
        notice = in.readString();
    }

    public static final Creator<OrderServiceBean> CREATOR = new Creator<OrderServiceBean>() {
        @Override
        public OrderServiceBean createFromParcel(Parcel in) {
            return new OrderServiceBean(in);
        }

        @Override
        public OrderServiceBean[] newArray(int size) {
            return new OrderServiceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString stores a null marker for a null value, so nulls survive the round trip
        // through the constructor.
        dest.writeString(phone);
        dest.writeString(invite_code);
        dest.writeString(service_time);
        dest.writeString(service_agreements);
        dest.writeString(service_agreements_url);
        dest.writeString(notice);
    }

    /**
     *
     * 电话
     * */
    private String phone;
    /**
    *
    * 邀请码
    * */
    private String invite_code;

    /**
     *
     * 服务时间
     * */
    private String service_time;

    /**
     *
     * 说明
     * */
    private String service_agreements;

    /**
     *
     * 服务协议的跳转地址
     * */
    private String service_agreements_url;

    /**
     *
     * 注意事项
     * */
    private String notice;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getService_agreements() {
        return service_agreements;
    }

    public void setService_agreements(String service_agreements) {
        this.service_agreements = service_agreements;
    }

    /**
     * The URL is stored exactly as given; no checking or building of the link happens here.
     */
    public String getService_agreements_url() {
        return service_agreements_url;
    }

    public void setService_agreements_url(String service_agreements_url) {
        this.service_agreements_url = service_agreements_url;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }
}
