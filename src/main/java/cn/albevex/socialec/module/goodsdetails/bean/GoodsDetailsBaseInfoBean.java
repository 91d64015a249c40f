/*
 * Holds the base information of a goods-details page and passes it between Android components as a
 * Parcelable. That covers ids, name, prices kept as strings, stock and quota counts, int flags,
 * share data, tag properties, gallery images, linked goods and material info. The nested
 * Properties, Values and LinkGoods types are Parcelables themselves and travel inside the outer
 * parcel as lists. The Parcel constructor and writeToParcel must list every field in the same
 * order with the same kind of read and write. The parcel stores no field names, so one mismatch
 * shifts every later value.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.share.bean.Share;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情基本信息bean
 */

public class GoodsDetailsBaseInfoBean implements Parcelable {
    //商品id
    private String goods_id;
    //商品名
    private String goods_name;
    //商品描述
    private String goods_sellpoint;
    //供应商id
    private int supplier_id;
    //商品市场价
    private String market_price;
    //商品销售价
    private String shop_price;

    //赚
    private String invite_return_money;
    private int is_invite_goods;
    //商品tag标识
    private String goods_own_type;
    //是否上架
    private int is_on_sale;
    //商品库存数量
    private int goods_number;
    //限购
    private int order_quota;
    //按钮
    private int btn_type;
    //分享
    private Share share_data;
    /**
     * Kept as a string like the other prices and parceled right after market_price.
     */
    private String origin_price;
    //相关商品
    private List<LinkGoods> link_goods;

    //是否是分销商品
    private int is_distribution_goods;
    private int is_dt_user;

    /**
     * getShare/setShare and getShare_data/setShare_data both read and write the same share_data
     * field, so each pair sees changes made through the other.
     */
    public Share getShare() {
        return share_data;
    }

    public void setShare(Share share) {
        this.share_data = share;
    }

    //商品详情标签属性描述
    private List<Properties> properties;

    public int getIs_distribution_goods() {
        return is_distribution_goods;
    }

    public void setIs_distribution_goods(int is_distribution_goods) {
        this.is_distribution_goods = is_distribution_goods;
    }

    public int getIs_dt_user() {
        return is_dt_user;
    }

    public void setIs_dt_user(int is_dt_user) {
        this.is_dt_user = is_dt_user;
    }

    public List<LinkGoods> getLink_goods() {
        return link_goods;
    }

    public void setLink_goods(List<LinkGoods> link_goods) {
        this.link_goods = link_goods;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public int getOrder_quota() {
        return order_quota;
    }

    public void setOrder_quota(int order_quota) {
        this.order_quota = order_quota;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getGoods_own_type() {
        return goods_own_type;
    }

    public void setGoods_own_type(String goods_own_type) {
        this.goods_own_type = goods_own_type;
    }

    public int getIs_invite_goods() {
        return is_invite_goods;
    }

    public String getInvite_return_money() {
        return invite_return_money;
    }

    public void setInvite_return_money(String invite_return_money) {
        this.invite_return_money = invite_return_money;
    }


    public void setIs_invite_goods(int is_invite_goods) {
        this.is_invite_goods = is_invite_goods;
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

    public String getGoods_sellpoint() {
        return goods_sellpoint;
    }

    public void setGoods_sellpoint(String goods_sellpoint) {
        this.goods_sellpoint = goods_sellpoint;
    }


    public int getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    //商品图片集合
    private List<GoodsGallery> goods_gallery;
    /**
     * Parceled last through writeParcelable, which requires MaterialBean to implement Parcelable.
     */
    private MaterialListBean.MaterialBean material_info;//素材参数

    public List<GoodsGallery> getGoods_gallery() {
        return goods_gallery;
    }

    public void setGoods_gallery(List<GoodsGallery> goods_gallery) {
        this.goods_gallery = goods_gallery;
    }

    private String echat_link;
    //商品图片url
    private String goods_thumb;

    public MaterialListBean.MaterialBean getMaterial_info() {
        return material_info;
    }

    public void setMaterial_info(MaterialListBean.MaterialBean material_live) {
        this.material_info = material_live;
    }

    public List<Properties> getProperties() {
        return properties;
    }

    public void setProperties(List<Properties> properties) {
        this.properties = properties;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getEchat_link() {
        return echat_link;
    }

    public void setEchat_link(String echat_link) {
        this.echat_link = echat_link;
    }

    //分享类型
    private int share_type;

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    //服务声明
    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * category_id, brand_id and delivery_method_order are parceled in that order right after
     * btn_type, which differs from their order of declaration here.
     */
    private String attr_choose_label;
    private int category_id;

    private int delivery_method_order;
    private int brand_id;

    public Share getShare_data() {
        return share_data;
    }

    public void setShare_data(Share share_data) {
        this.share_data = share_data;
    }

    public String getAttr_choose_label() {
        return attr_choose_label;
    }

    public void setAttr_choose_label(String attr_choose_label) {
        this.attr_choose_label = attr_choose_label;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getDelivery_method_order() {
        return delivery_method_order;
    }

    public void setDelivery_method_order(int delivery_method_order) {
        this.delivery_method_order = delivery_method_order;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * Leaves lists and objects null and ints 0, so callers must null-check before iterating.
     */
    public GoodsDetailsBaseInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: strings and ints first, then
     * share_data as a Java-serialized object, then three typed lists, then invite_return_money,
     * with material_info last.
     */
    protected GoodsDetailsBaseInfoBean(Parcel in) {
        this.goods_id = in.readString();
        this.goods_sellpoint = in.readString();
        this.supplier_id = in.readInt();
        // is_on_sale comes right after supplier_id here, not where it is declared, so follow this
        // sequence rather than the field layout when editing.
        this.is_on_sale = in.readInt();
        this.goods_name = in.readString();
        this.shop_price = in.readString();
        this.market_price = in.readString();
        this.origin_price = in.readString();
        this.goods_own_type = in.readString();
        this.goods_number = in.readInt();
        this.order_quota = in.readInt();
        this.btn_type = in.readInt();
        this.category_id = in.readInt();
        this.brand_id = in.readInt();
        this.delivery_method_order = in.readInt();
        this.is_dt_user = in.readInt();
        this.is_invite_goods = in.readInt();
        this.is_distribution_goods = in.readInt();
        this.share_type = in.readInt();
        this.notice = in.readString();
        this.echat_link = in.readString();
        this.goods_thumb = in.readString();
        this.attr_choose_label = in.readString();
        // share_data goes through Java serialization rather than Parcelable, so Share's
        // Serializable form decides what survives the trip.
        this.share_data = (Share) in.readSerializable();
        // Each typed list is rebuilt with its element class's CREATOR. A list written as null
        // comes back null rather than empty.
        this.properties = in.createTypedArrayList(Properties.CREATOR);
        this.goods_gallery = in.createTypedArrayList(GoodsGallery.CREATOR);
        this.link_goods = in.createTypedArrayList(LinkGoods.CREATOR);
        // Sits after the lists rather than beside the other strings. Moving it on only one side
        // would misread material_info.
        this.invite_return_money = in.readString();
        // Uses MaterialBean's class loader so the framework can locate that class when rebuilding
        // the nested Parcelable.
        this.material_info = in.readParcelable(MaterialListBean.MaterialBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract for the constructor above, so add any new field at the
        // same position in both.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_sellpoint);
        dest.writeInt(this.supplier_id);
        dest.writeInt(this.is_on_sale);
        dest.writeString(this.goods_name);
        dest.writeString(this.shop_price);
        dest.writeString(this.market_price);
        dest.writeString(this.origin_price);
        dest.writeString(this.goods_own_type);
        dest.writeInt(this.goods_number);
        dest.writeInt(this.order_quota);
        dest.writeInt(this.btn_type);
        dest.writeInt(this.category_id);
        dest.writeInt(this.brand_id);
        dest.writeInt(this.delivery_method_order);
        dest.writeInt(this.is_dt_user);
        dest.writeInt(this.is_invite_goods);
        dest.writeInt(this.is_distribution_goods);
        dest.writeInt(this.share_type);
        dest.writeString(this.notice);
        dest.writeString(this.echat_link);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.attr_choose_label);
        dest.writeSerializable(this.share_data);
        // writeTypedList stores no per-element type tags, so the constructor must read these lists
        // with createTypedArrayList and the matching CREATOR.
        dest.writeTypedList(this.properties);
        dest.writeTypedList(this.goods_gallery);
        dest.writeTypedList(this.link_goods);
        dest.writeString(this.invite_return_money);
        // Passes the caller's flags on so the nested Parcelable is written under the same write
        // flags.
        dest.writeParcelable(this.material_info, flags);
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework looks up this static CREATOR by name to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<GoodsDetailsBaseInfoBean> CREATOR = new Creator<GoodsDetailsBaseInfoBean>() {
        @Override
        public GoodsDetailsBaseInfoBean createFromParcel(Parcel source) {
            return new GoodsDetailsBaseInfoBean(source);
        }

        @Override
        public GoodsDetailsBaseInfoBean[] newArray(int size) {
            return new GoodsDetailsBaseInfoBean[size];
        }
    };

    /**
     * One tag property for the details page: an attribute type id, its label name and the list of
     * Values under it.
     */
    public static class Properties implements Parcelable {
        //属性Id
        private String attr_type_id;
        //标签名
        private String name;
        private List<Values> values;

        public String getAttr_type_id() {
            return attr_type_id;
        }

        public void setAttr_type_id(String attr_type_id) {
            this.attr_type_id = attr_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Values> getValues() {
            return values;
        }

        public void setValues(List<Values> values) {
            this.values = values;
        }

        public Properties() {
        }

        /**
         * Allocates a new ArrayList before readList fills it, so values is non-null after
         * unparcelling. readList decodes each element's generic value encoding and loads Values
         * through its class loader, unlike the typed lists in the outer class.
         */
        protected Properties(Parcel in) {
            this.attr_type_id = in.readString();
            this.name = in.readString();
            values = new ArrayList<>();
            in.readList(values, Values.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attr_type_id);
            dest.writeString(this.name);
            // Pairs with readList in the constructor. Both sides must use the generic tagged list
            // form, because readList cannot read output from writeTypedList.
            dest.writeList(values);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in the outer constructor uses this to rebuild each properties
         * element.
         */
        public static final Creator<Properties> CREATOR = new Creator<Properties>() {
            @Override
            public Properties createFromParcel(Parcel source) {
                return new Properties(source);
            }

            @Override
            public Properties[] newArray(int size) {
                return new Properties[size];
            }
        };
    }

    /**
     * One value under a Properties entry: its display label and its int id, parceled label first,
     * then id.
     */
    public static class Values implements Parcelable {
        //标签名对应的value
        private String label;
        //属性主键Id
        private int id;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Values() {
        }

        /**
         * Reached through readList in Properties, which finds CREATOR and calls createFromParcel
         * for each element.
         */
        protected Values(Parcel in) {
            this.label = in.readString();
            this.id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.label);
            dest.writeInt(this.id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Values> CREATOR = new Creator<Values>() {
            @Override
            public Values createFromParcel(Parcel source) {
                return new Values(source);
            }

            @Override
            public Values[] newArray(int size) {
                return new Values[size];
            }
        };
    }


    /**
     * A related goods entry with id, thumbnail, stock count and tag type, all kept as strings,
     * including goods_number, which the outer class holds as an int.
     */
    public static class LinkGoods implements Parcelable {
        private String goods_id;
        private String goods_thumb;
        private String goods_number;
        private String goods_own_type;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_own_type() {
            return goods_own_type;
        }

        public void setGoods_own_type(String goods_own_type) {
            this.goods_own_type = goods_own_type;
        }


        public LinkGoods() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them.
         */
        protected LinkGoods(Parcel in) {
            this.goods_id = in.readString();
            this.goods_thumb = in.readString();
            this.goods_number = in.readString();
            this.goods_own_type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_thumb);
            dest.writeString(this.goods_number);
            dest.writeString(this.goods_own_type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in the outer constructor uses this to rebuild each link_goods
         * element.
         */
        public static final Creator<LinkGoods> CREATOR = new Creator<LinkGoods>() {
            @Override
            public LinkGoods createFromParcel(Parcel source) {
                return new LinkGoods(source);
            }

            @Override
            public LinkGoods[] newArray(int size) {
                return new LinkGoods[size];
            }
        };
    }

}
