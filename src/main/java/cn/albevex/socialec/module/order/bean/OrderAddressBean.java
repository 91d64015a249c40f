/*
 * Holds one delivery address as twelve String fields: id, consignee name, region, detailed
 * address, phone in raw and formatted form, completeness flags and hints, address type and a
 * management URL. It moves these fields across Android Parcels. writeToParcel writes the fields in
 * a fixed sequence, and the Parcel constructor reads them back in that exact sequence, so the two
 * lists must always change together. OrderCommitBean, OrderMmcBean and OrderPayBean embed it as
 * address_info and parcel it with writeParcelable and readParcelable.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAddressBean implements Parcelable {
    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public OrderAddressBean() {

    }

    /**
     * Rebuilds a bean from a Parcel. A Parcel stores values by position, not by name, so each
     * readString here must line up with the writeString at the same position in writeToParcel. A
     * null that was written comes back as null.
     */
    protected OrderAddressBean(Parcel in) {
        address_id = in.readString();
        consignee = in.readString();
        region = in.readString();
        is_complete = in.readString();
        address_is_complete = in.readString();
        mobile_format = in.readString();
        address_type = in.readString();
        address = in.readString();
        res_complete = in.readString();
        complete_tips = in.readString();
        mobile = in.readString();
        address_manage_url = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to unparcel the class. That includes
     * the case where another bean calls readParcelable with this class's loader.
     */
    public static final Creator<OrderAddressBean> CREATOR = new Creator<OrderAddressBean>() {
        @Override
        public OrderAddressBean createFromParcel(Parcel in) {
            return new OrderAddressBean(in);
        }

        @Override
        public OrderAddressBean[] newArray(int size) {
            return new OrderAddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor. A new field must be
        // appended here and read at the same spot there, or every later field is read into the
        // wrong variable.
        dest.writeString(address_id);
        dest.writeString(consignee);
        dest.writeString(region);
        dest.writeString(is_complete);
        dest.writeString(address_is_complete);
        dest.writeString(mobile_format);
        dest.writeString(address_type);
        dest.writeString(address);
        dest.writeString(res_complete);
        dest.writeString(complete_tips);
        dest.writeString(mobile);
        dest.writeString(address_manage_url);
    }
    /**
     * 地址id
     * */
    private  String address_id;

    /**
     * 收货人姓名
     * */
    private  String consignee;

    /**
     * 所在地区
     * */
    private  String region;

    /**
     * 收货地址是否完整
     * */
    private  String is_complete;

    /**
     * 待补充信息中的收货人信息
     * */
    private  String address_is_complete;

    /**
     * 格式化显示的手机号
     * */
    private  String mobile_format;

    /**
     * 地址类型
     * */
    private  String address_type;

    /**
     * 收货人详细地址
     * */
    private  String address;

    /**
     * 待补充信息中的收货人地址信息
     * */
    private  String res_complete;

    /**
     * 提示语
     * */
    private  String complete_tips;

    /**
     * 收货人手机号码
     * */
    private  String mobile;

    /**
     * 管理地址url
     * */
    private  String address_manage_url;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_is_complete() {
        return address_is_complete;
    }

    public void setAddress_is_complete(String address_is_complete) {
        this.address_is_complete = address_is_complete;
    }

    public String getAddress_manage_url() {
        return address_manage_url;
    }

    public void setAddress_manage_url(String address_manage_url) {
        this.address_manage_url = address_manage_url;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getComplete_tips() {
        return complete_tips;
    }

    public void setComplete_tips(String complete_tips) {
        this.complete_tips = complete_tips;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    /**
     * Returned as the raw String received; this class never parses the completeness flag into a
     * boolean.
     */
    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The display form of the phone number is stored apart from mobile, and setting one does not
     * update the other.
     */
    public String getMobile_format() {
        return mobile_format;
    }

    public void setMobile_format(String mobile_format) {
        this.mobile_format = mobile_format;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRes_complete() {
        return res_complete;
    }

    public void setRes_complete(String res_complete) {
        this.res_complete = res_complete;
    }
}
