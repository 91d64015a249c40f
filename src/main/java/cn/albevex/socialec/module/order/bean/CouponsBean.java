/*
 * Carries one coupon's display fields, mostly strings plus an int nativetype, an int coupon_status
 * and a checkStatus flag, and moves them through a Parcel. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, which differs from the declaration order. The
 * two must stay in step, because a Parcel is read by position and not by name. The CREATOR builds
 * instances through parseParcel and arrays through createArray.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponsBean implements Parcelable {
    /**
     * Parcelled second, right after nativetype, although it is declared first.
     */
    private String discountNumber;

    /**
     * TITLE, COUNTNUMBER and EMTRY are 1, 2 and 3; none equals nativetype's default of 0.
     */
    public static final int TITLE = 1;
    public static final int COUNTNUMBER = 2;//显示优惠券数量
    public static final int EMTRY = 3;

    private String promotion_id;
    private String coupon_code;
    private String coupon_label;
    private String coupon_style;
    private String start_date_limit;
    private String date_expire_num;
    private String condition_text;
    private String from_time;
    private String expire_time;
    private String discount_money;
    private String promotion_title;
    private String coupon_promotion_type;
    private String discount;
    private String coupontype;
    private String hanging_text;
    private String expire_text;
    private String tips;
    private String promotion_detail;
    /**
     * Stays 0 for beans made with the no-arg constructor.
     */
    private int nativetype = 0;
    private int coupon_status;
    private String discountTitle;

    /**
     * Defaults to false and is parcelled as a single byte.
     */
    private boolean checkStatus = false;

    /**
     * Reads nativetype, then discountNumber, then the strings, coupon_status, discountTitle and
     * finally checkStatus, exactly as writeToParcel writes them. A new field needs its read and
     * its write at the same position, or every later value is taken from the wrong slot.
     */
    protected CouponsBean(Parcel in) {
        nativetype = in.readInt();
        discountNumber = in.readString();

        promotion_id = in.readString();
        promotion_title = in.readString();
        coupon_code = in.readString();
        coupon_style = in.readString();
        coupon_promotion_type = in.readString();
        discount = in.readString();
        discount_money = in.readString();
        start_date_limit = in.readString();
        date_expire_num = in.readString();
        from_time = in.readString();
        expire_time = in.readString();
        hanging_text = in.readString();
        promotion_detail = in.readString();
        tips = in.readString();
        coupontype = in.readString();
        expire_text = in.readString();
        coupon_label = in.readString();
        condition_text = in.readString();
        coupon_status = in.readInt();
        discountTitle = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        checkStatus = in.readByte() != 0;
    }

    /**
     * Leaves the strings null, the ints at 0 and checkStatus false.
     */
    public CouponsBean() {
    }

    public String getCondition_text() {
        return condition_text;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getCoupon_label() {
        return coupon_label;
    }

    public String getCoupon_promotion_type() {
        return coupon_promotion_type;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public String getCoupon_style() {
        return coupon_style;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public String getDate_expire_num() {
        return date_expire_num;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountNumber() {
        return discountNumber;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public String getExpire_text() {
        return expire_text;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getFrom_time() {
        return from_time;
    }

    public String getHanging_text() {
        return hanging_text;
    }

    public int getNativetype() {
        return nativetype;
    }

    public String getPromotion_detail() {
        return promotion_detail;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_title() {
        return promotion_title;
    }

    public String getStart_date_limit() {
        return start_date_limit;
    }

    public String getTips() {
        return tips;
    }

    /**
     * checkStatus can change after construction through setCheckStatus and is kept across
     * parcelling.
     */
    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCondition_text(String condition_text) {
        this.condition_text = condition_text;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setCoupon_label(String coupon_label) {
        this.coupon_label = coupon_label;
    }

    public void setCoupon_promotion_type(String coupon_promotion_type) {
        this.coupon_promotion_type = coupon_promotion_type;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }

    public void setCoupon_style(String coupon_style) {
        this.coupon_style = coupon_style;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public void setDate_expire_num(String date_expire_num) {
        this.date_expire_num = date_expire_num;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountNumber(String discountNumber) {
        this.discountNumber = discountNumber;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public void setExpire_text(String expire_text) {
        this.expire_text = expire_text;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public void setHanging_text(String hanging_text) {
        this.hanging_text = hanging_text;
    }

    public void setNativetype(int nativetype) {
        this.nativetype = nativetype;
    }

    public void setPromotion_detail(String promotion_detail) {
        this.promotion_detail = promotion_detail;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setPromotion_title(String promotion_title) {
        this.promotion_title = promotion_title;
    }

    public void setStart_date_limit(String start_date_limit) {
        this.start_date_limit = start_date_limit;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // nativetype goes first as an int to match the constructor's first readInt. Writing a
        // different type here would shift every value after it.
        dest.writeInt(nativetype);
        dest.writeString(discountNumber);
        dest.writeString(promotion_id);
        dest.writeString(promotion_title);
        dest.writeString(coupon_code);
        dest.writeString(coupon_style);
        dest.writeString(coupon_promotion_type);
        dest.writeString(discount);
        dest.writeString(discount_money);
        dest.writeString(start_date_limit);
        dest.writeString(date_expire_num);
        dest.writeString(from_time);
        dest.writeString(expire_time);
        dest.writeString(hanging_text);
        dest.writeString(promotion_detail);
        dest.writeString(tips);
        dest.writeString(coupontype);
        dest.writeString(expire_text);
        dest.writeString(coupon_label);
        dest.writeString(condition_text);
        // coupon_status is the second int, placed between condition_text and discountTitle on both
        // sides.
        dest.writeInt(coupon_status);
        dest.writeString(discountTitle);
        // The boolean is stored as byte 1 or 0, which the constructor turns back with != 0.
        dest.writeByte((byte) (checkStatus ? 1 : 0));
    }

    /**
     * OrderDiscount's readArrayList reaches this creator through the class loader it is given.
     */
    public static final Creator<CouponsBean> CREATOR = new Creator<CouponsBean>() {
        @Override
        public CouponsBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public CouponsBean[] newArray(int size) {
            return createArray(size);
        }

        public CouponsBean parseParcel(Parcel source) {
            return new CouponsBean(source);
        }


        // Returns an array of nulls of the given size, as newArray requires.
        public CouponsBean[] createArray(int size) {
            return new CouponsBean[size];
        }
    };
}
