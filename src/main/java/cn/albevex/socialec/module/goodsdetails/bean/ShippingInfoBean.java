/*
 * Groups the shipping details for a goods item: a nested address bean, a nested rule bean, and
 * three text fields for the rule string, service text and delivery method order. It is Parcelable,
 * so the whole group, including both nested beans, can be passed between Android components in one
 * stream.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingInfoBean implements Parcelable {
    private ShippingAddressBean shipping_address;
    private ShippingRuleBean shipping_rule;
    private String shipping_rule_str;
    private String service_text;
    private String delivery_method_order;

    public String getDelivery_method_order() {
        return delivery_method_order;
    }

    public String getService_text() {
        return service_text;
    }

    public ShippingAddressBean getShipping_address() {
        return shipping_address;
    }

    public ShippingRuleBean getShipping_rule() {
        return shipping_rule;
    }

    public String getShipping_rule_str() {
        return shipping_rule_str;
    }


    public void setDelivery_method_order(String delivery_method_order) {
        this.delivery_method_order = delivery_method_order;
    }

    public void setService_text(String service_text) {
        this.service_text = service_text;
    }

    public void setShipping_address(ShippingAddressBean shipping_address) {
        this.shipping_address = shipping_address;
    }

    public void setShipping_rule(ShippingRuleBean shipping_rule) {
        this.shipping_rule = shipping_rule;
    }

    public void setShipping_rule_str(String shipping_rule_str) {
        this.shipping_rule_str = shipping_rule_str;
    }

    public ShippingInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each nested bean's class name before its contents, so a null address
     * or rule is written as a null marker and read back as null instead of failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.shipping_address, flags);
        dest.writeParcelable(this.shipping_rule, flags);
        dest.writeString(this.shipping_rule_str);
        dest.writeString(this.service_text);
        dest.writeString(this.delivery_method_order);
    }

    /**
     * Reads in the same order as writeToParcel. Each nested bean is rebuilt through its own
     * CREATOR, and readParcelable needs that class's loader to resolve the recorded class name.
     */
    protected ShippingInfoBean(Parcel in) {
        this.shipping_address = in.readParcelable(ShippingAddressBean.class.getClassLoader());
        this.shipping_rule = in.readParcelable(ShippingRuleBean.class.getClassLoader());
        this.shipping_rule_str = in.readString();
        this.service_text = in.readString();
        this.delivery_method_order = in.readString();
    }

    public static final Parcelable.Creator<ShippingInfoBean> CREATOR = new Parcelable.Creator<ShippingInfoBean>() {
        @Override
        public ShippingInfoBean createFromParcel(Parcel source) {
            return new ShippingInfoBean(source);
        }

        @Override
        public ShippingInfoBean[] newArray(int size) {
            return new ShippingInfoBean[size];
        }
    };
}
