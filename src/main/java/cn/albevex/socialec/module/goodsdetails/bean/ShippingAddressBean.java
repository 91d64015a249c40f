/*
 * Holds one shipping address as paired names and ids for province, city, district and town, plus
 * an address type, and carries it across Android Parcel boundaries. Getters and setters only store
 * and return the strings. writeToParcel and the Parcel constructor serialize all nine fields in
 * one fixed order, and CREATOR lets the framework rebuild instances from that stream.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingAddressBean implements Parcelable {
    /**
     * All fields are plain strings and start as null, and nothing here checks that an id and its
     * name belong to the same region.
     */
    private String province_name;
    private String city_name;
    private String district_name;
    private String town_name;
    private String district_id;
    private String city_id;
    private String town_id;
    private String province_id;
    private String address_type;//1.省市区级 2.省市级

    public String getAddress_type() {
        return address_type;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getTown_id() {
        return town_id;
    }

    public String getTown_name() {
        return town_name;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setTown_id(String town_id) {
        this.town_id = town_id;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }

    public ShippingAddressBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag this
     * method reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all names first and then the ids in the order district, city, town, province, which
     * is not declaration order. The Parcel constructor must read in exactly this sequence, because
     * Parcel strings carry no keys and any mismatch silently shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.district_name);
        dest.writeString(this.town_name);
        dest.writeString(this.district_id);
        dest.writeString(this.city_id);
        dest.writeString(this.town_id);
        dest.writeString(this.province_id);
        dest.writeString(this.address_type);
    }

    /**
     * Mirrors writeToParcel one read per write, and a null string written there comes back as null
     * here.
     */
    protected ShippingAddressBean(Parcel in) {
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.district_name = in.readString();
        this.town_name = in.readString();
        this.district_id = in.readString();
        this.city_id = in.readString();
        this.town_id = in.readString();
        this.province_id = in.readString();
        this.address_type = in.readString();
    }

    /**
     * Static Parcelable entry point: the framework calls createFromParcel to rebuild a bean from
     * the stream and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<ShippingAddressBean> CREATOR = new Parcelable.Creator<ShippingAddressBean>() {
        @Override
        public ShippingAddressBean createFromParcel(Parcel source) {
            return new ShippingAddressBean(source);
        }

        @Override
        public ShippingAddressBean[] newArray(int size) {
            return new ShippingAddressBean[size];
        }
    };
}
