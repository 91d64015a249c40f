/*
 * Describes one ordered item: ids, name, image, quantity and prices as Strings, an attribute list,
 * promotion data, an invalid-goods hint and two display flags. writeToParcel and the Parcel
 * constructor move fourteen values in one fixed order, and the isShowGoodsId boolean is packed
 * into a byte. The goods lists of OrderCommitBean, OrderMmcBean and OrderPayBean hold these beans
 * and rebuild them through CREATOR.
 */
package cn.albevex.socialec.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderGoodsBean implements Parcelable {
    /**
     * isShowGoodsId already starts true from its field initializer, and this line sets it to true
     * again for beans built with this constructor.
     */
    public OrderGoodsBean() {
        isShowGoodsId = true;
    }
    /**
     * Reads in the order that writeToParcel writes. The attribute list comes back as a new
     * ArrayList, or as null if null was written.
     */
    protected OrderGoodsBean(Parcel in) {
        goods_id = in.readString();
        shop_price = in.readString();
        promotion_id = in.readString();
        promotion_type = in.readString();
        show_img_thumb = in.readString();
        promotion_dimension_id = in.readString();
        promotion_tag = in.readString();
        goods_name = in.readString();
        order_sn = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 written in writeToParcel.
        isShowGoodsId = in.readByte() != 0;
        goods_attr = in.createStringArrayList();
        goods_number = in.readString();
        return_price = in.readString();
        invalid_tips = in.readString();
    }

    public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
        @Override
        public OrderGoodsBean createFromParcel(Parcel in) {
            return new OrderGoodsBean(in);
        }

        @Override
        public OrderGoodsBean[] newArray(int size) {
            return new OrderGoodsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(shop_price);
        dest.writeString(promotion_id);
        dest.writeString(promotion_type);
        dest.writeString(show_img_thumb);
        dest.writeString(promotion_dimension_id);
        dest.writeString(promotion_tag);
        dest.writeString(goods_name);
        dest.writeString(order_sn);
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor turns it
        // back into a boolean by checking for nonzero.
        dest.writeByte((byte) (isShowGoodsId ? 1 : 0));
        // writeStringList also accepts a null list, which createStringArrayList in the constructor
        // turns back into null.
        dest.writeStringList(goods_attr);
        dest.writeString(goods_number);
        dest.writeString(return_price);
        dest.writeString(invalid_tips);
    }
    /**
     * Starts false on every new bean from either constructor, because field initializers run
     * before both constructor bodies.
     */
    private boolean isInvalid=false;//标记商品是否是无效商品

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(boolean isInvalid) {
        this.isInvalid = isInvalid;
    }

    public boolean isShowGoodsId() {
        return isShowGoodsId;
    }

    public void setShowGoodsId(boolean showGoodsId) {
        isShowGoodsId = showGoodsId;
    }

    /**
     * This initializer runs before the Parcel constructor's body, which then overwrites the value
     * with the stored byte.
     */
    private boolean isShowGoodsId=true;
    /**
     * 业务单号
     * */
    private  String order_sn;

    /**
     * 商品 ID
     * */
    private  String goods_id;

    /**
     * 商品展示图
     * */
    private  String show_img_thumb;

    /**
     * 商品名称
     * */
    private  String goods_name;

    /**
     * 商品标签
     * */
    private  String promotion_tag;

    /**
     * 商品数量
     * */
    private  String goods_number;

    /**
     * 商品属性
     * */
    private List<String> goods_attr;

    /**
     * 商品价格
     * */
    private  String shop_price;

    /**
     * 返还价格
     * */
    private  String return_price;

    /**
     * 活动id
     * */
    private String promotion_id;

    /**
     * 促销维度 标识
     * */
    private String promotion_dimension_id;

    /**
     * 促销类型
     * */
    private String promotion_type;


    /**
     * Returns the list object itself, so edits the caller makes change this bean.
     */
    public List<String> getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(List<String> goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Quantity is kept as a String, so any arithmetic on it needs parsing outside this class.
     */
    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPromotion_dimension_id() {
        return promotion_dimension_id;
    }

    public void setPromotion_dimension_id(String promotion_dimension_id) {
        this.promotion_dimension_id = promotion_dimension_id;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }

    public void setPromotion_tag(String promotion_tag) {
        this.promotion_tag = promotion_tag;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getReturn_price() {
        return return_price;
    }

    public void setReturn_price(String return_price) {
        this.return_price = return_price;
    }

    /**
     * The price is the text as received; no number conversion or rounding happens here.
     */
    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getShow_img_thumb() {
        return show_img_thumb;
    }

    public void setShow_img_thumb(String show_img_thumb) {
        this.show_img_thumb = show_img_thumb;
    }

    public String getInvalid_tips() {
        return invalid_tips;
    }

    public void setInvalid_tips(String invalid_tips) {
        this.invalid_tips = invalid_tips;
    }

    /**
     * The hint is written last in writeToParcel, so it must also stay the last read in the Parcel
     * constructor.
     */
    private String invalid_tips;
}
