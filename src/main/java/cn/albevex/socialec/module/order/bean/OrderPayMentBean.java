/*
 * Describes one payment method: its id, code, display name, type and a recommended flag, all as
 * Strings. ALIPAY and WXPAY hold fixed code strings. writeToParcel and the Parcel constructor move
 * the five fields in one fixed order.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayMentBean implements Parcelable {
    public static final String ALIPAY = "alipay";
    public static final String WXPAY = "wxpay";
    public OrderPayMentBean() {

    }
    /**
     * Reads pay_id, pay_code, pay_name, pay_type and is_recommend in that order, matching
     * writeToParcel. Nulls read back as null.
     */
    protected OrderPayMentBean(Parcel in) {
        pay_id = in.readString();
        pay_code = in.readString();
        pay_name = in.readString();
        pay_type = in.readString();
        is_recommend = in.readString();
    }

    public static final Creator<OrderPayMentBean> CREATOR = new Creator<OrderPayMentBean>() {
        @Override
        public OrderPayMentBean createFromParcel(Parcel in) {
            return new OrderPayMentBean(in);
        }

        @Override
        public OrderPayMentBean[] newArray(int size) {
            return new OrderPayMentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be appended both here and at the end of the constructor's reads, or the
     * later fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(pay_code);
        dest.writeString(pay_name);
        dest.writeString(pay_type);
        dest.writeString(is_recommend);
    }

    /**
     * 支付方式的id
     */
    private String pay_id;
    /**
     * 支付方式的标识
     */
    private String pay_code;
    /**
     * 支付方式的名字
     */
    private String pay_name;
    /**
     * 支付类型
     * */
    private String pay_type;
    /**
     * 是否为推荐选项
     * */
    private String is_recommend;

    /**
     * The recommended flag stays a String; nothing in this class turns it into a boolean.
     */
    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
