/*
 * Describes one purchasable SKU entry: product and attribute ids, quantity, price, rebate,
 * purchase limit, thumbnail, and gift or promotion data. Most values are strings as received,
 * while attribute id, quantity and limit are ints that default to 0 when never set. Instances are
 * Parcelable and appear both as a single nested bean in SkuNumberBean and inside the lists of
 * SkuListBean and its ChildList.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuBean implements Parcelable {

    private String product_id;//商品ID
    private int attr_id;//属性ID
    /**
     * Because this is a primitive, an unset quantity reads as 0 rather than null, and callers
     * cannot tell a value that was never provided from zero.
     */
    private int product_number;//数量
    private String promotion_dimension_id;//赠品所对应主商品信息
    private String promotion_type;//赠品类型1寄存赠品2支付赠品
    private String promotion_id;//活动ID

    private String attr_label;//属性标签
    /**
     * Price and rebate stay strings, so any arithmetic needs parsing by the caller, which must
     * handle null or non-numeric text.
     */
    private String product_price;//商品价格
    private String rebates;//返利金额
    private int limit_num;//限购数量
    private String product_thumb;
    private String limit_text;
    private String is_gift;

    public int getAttr_id() {
        return attr_id;
    }

    public String getAttr_label() {
        return attr_label;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public String getLimit_text() {
        return limit_text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getProduct_number() {
        return product_number;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_thumb() {
        return product_thumb;
    }

    public String getPromotion_dimension_id() {
        return promotion_dimension_id;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public String getRebates() {
        return rebates;
    }

    public void setAttr_id(int attr_id) {
        this.attr_id = attr_id;
    }

    public void setAttr_label(String attr_label) {
        this.attr_label = attr_label;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }
    public void setLimit_text(String limit_text) {
        this.limit_text = limit_text;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_number(int product_number) {
        this.product_number = product_number;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_thumb(String product_thumb) {
        this.product_thumb = product_thumb;
    }

    public void setPromotion_dimension_id(String promotion_dimension_id) {
        this.promotion_dimension_id = promotion_dimension_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public void setRebates(String rebates) {
        this.rebates = rebates;
    }

    public SkuBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the product and promotion fields first, then the attribute, rebate, limit and gift
     * fields, which differs from declaration order. Ints and strings are interleaved, so reading a
     * string where an int was written (or the reverse) would misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_id);
        dest.writeInt(this.product_number);
        dest.writeString(this.product_price);
        dest.writeString(this.product_thumb);
        dest.writeString(this.promotion_dimension_id);
        dest.writeString(this.promotion_type);
        dest.writeString(this.promotion_id);

        dest.writeInt(this.attr_id);
        dest.writeString(this.attr_label);
        dest.writeString(this.rebates);
        dest.writeInt(this.limit_num);
        dest.writeString(this.limit_text);
        dest.writeString(this.is_gift);
    }

    /**
     * Reads back in writeToParcel's exact order. For example, product_number is the second value
     * read because it was the second value written, not because of where it is declared.
     */
    protected SkuBean(Parcel in) {
        this.product_id = in.readString();
        this.product_number = in.readInt();
        this.product_price = in.readString();
        this.product_thumb = in.readString();
        this.promotion_dimension_id = in.readString();
        this.promotion_type = in.readString();
        this.promotion_id = in.readString();

        this.attr_id = in.readInt();
        this.attr_label = in.readString();
        this.rebates = in.readString();
        this.limit_num = in.readInt();
        this.limit_text = in.readString();
        this.is_gift = in.readString();
    }

    /**
     * SkuListBean reads its typed nativeSku list through this CREATOR, which calls
     * createFromParcel once for each element.
     */
    public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
        @Override
        public SkuBean createFromParcel(Parcel source) {
            return new SkuBean(source);
        }

        @Override
        public SkuBean[] newArray(int size) {
            return new SkuBean[size];
        }
    };
}
