/*
 * Holds an item's purchase options: the item id, two int flags, a label for choosing attributes,
 * shipping details and a list of SKU entries. The whole set can be flattened to an Android Parcel.
 * Writing and reading follow one sequence that differs from the field declaration order.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述（所有商品详情bean类在此包下）： 这是通过商品id获取该商品产品sku信息的bean类
 */
public class GoodsDetailsProductsByBean implements Parcelable {

    private String goods_id;
    private int btn_type;
    private String attr_choose_label;
    private int is_only_one;

    private ShippingInfoBean shipping_info;
    private List<SkuListBean> sku_list;

    public GoodsDetailsProductsByBean() {
    }

    /**
     * Reads in write order, not declaration order. is_only_one is declared before shipping_info
     * but comes last in the Parcel, so it must stay the final read.
     */
    protected GoodsDetailsProductsByBean(Parcel in) {
        goods_id = in.readString();
        btn_type = in.readInt();
        attr_choose_label = in.readString();
        // The ShippingInfoBean class loader lets the Parcel resolve the class name that
        // writeParcelable stored.
        shipping_info = in.readParcelable(ShippingInfoBean.class.getClassLoader());
        // Paired with writeTypedList, which stores no class names, so every element is rebuilt
        // through SkuListBean.CREATOR. A null list written on the other side comes back as null.
        sku_list = in.createTypedArrayList(SkuListBean.CREATOR);
        is_only_one = in.readInt();
    }

    /**
     * Rebuilds instances for Parcel and Bundle through the Parcel constructor.
     */
    public static final Creator<GoodsDetailsProductsByBean> CREATOR = new Creator<GoodsDetailsProductsByBean>() {
        @Override
        public GoodsDetailsProductsByBean createFromParcel(Parcel in) {
            return new GoodsDetailsProductsByBean(in);
        }

        @Override
        public GoodsDetailsProductsByBean[] newArray(int size) {
            return new GoodsDetailsProductsByBean[size];
        }
    };

    public String getAttr_choose_label() {
        return attr_choose_label;
    }

    public int getBtn_type() {
        return btn_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getIs_only_one() {
        return is_only_one;
    }

    public ShippingInfoBean getShipping_info() {
        return shipping_info;
    }

    public List<SkuListBean> getSku_list() {
        return sku_list;
    }

    public void setAttr_choose_label(String attr_choose_label) {
        this.attr_choose_label = attr_choose_label;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setIs_only_one(int is_only_one) {
        this.is_only_one = is_only_one;
    }

    public void setShipping_info(ShippingInfoBean shipping_info) {
        this.shipping_info = shipping_info;
    }

    public void setSku_list(List<SkuListBean> sku_list) {
        this.sku_list = sku_list;
    }


    /**
     * Zero: no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeInt(btn_type);
        dest.writeString(attr_choose_label);
        // flags are passed through so that the nested ShippingInfoBean is written under the same
        // conditions as this object.
        dest.writeParcelable(shipping_info, flags);
        // Writes only the element count and each element's own fields, with no type tag. The list
        // must therefore hold SkuListBean objects that the reader's CREATOR can read back.
        dest.writeTypedList(sku_list);
        dest.writeInt(is_only_one);
    }

}
