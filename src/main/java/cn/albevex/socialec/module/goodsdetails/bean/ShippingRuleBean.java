/*
 * Holds one shipping rule as three strings (a value, content text and a name) and makes it
 * Parcelable so it can travel nested inside ShippingInfoBean.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingRuleBean implements Parcelable {
    private String ruleValue;
    private String ruleContent;
    private String ruleName;

    public String getRuleContent() {
        return ruleContent;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleValue() {
        return ruleValue;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleValue(String ruleValue) {
        this.ruleValue = ruleValue;
    }

    public ShippingRuleBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order value, content, name, and the Parcel constructor reads them
     * in the same order. Any added field must be appended to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ruleValue);
        dest.writeString(this.ruleContent);
        dest.writeString(this.ruleName);
    }

    protected ShippingRuleBean(Parcel in) {
        this.ruleValue = in.readString();
        this.ruleContent = in.readString();
        this.ruleName = in.readString();
    }

    /**
     * ShippingInfoBean's readParcelable relies on this CREATOR to rebuild the nested rule.
     */
    public static final Parcelable.Creator<ShippingRuleBean> CREATOR = new Parcelable.Creator<ShippingRuleBean>() {
        @Override
        public ShippingRuleBean createFromParcel(Parcel source) {
            return new ShippingRuleBean(source);
        }

        @Override
        public ShippingRuleBean[] newArray(int size) {
            return new ShippingRuleBean[size];
        }
    };
}
