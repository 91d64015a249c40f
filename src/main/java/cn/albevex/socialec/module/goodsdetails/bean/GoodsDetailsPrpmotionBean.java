/*
 * Holds the promotion data of a goods detail as a tree of Parcelable beans, so it can be passed
 * between Android components in a Parcel. The root holds one GoodsInfo and one CouponInfo.
 * GoodsInfo in turn holds a ReturnCash, a PromotionInfo, a list of PromotionList and an
 * InviteEntrance, and CouponInfo holds three lists of CanMsg. Each class pairs writeToParcel with
 * a protected Parcel constructor that reads the same fields in the same order, and a static
 * CREATOR through which Parcel calls that constructor, so a field added or moved on one side must
 * change on the other too. Nested beans go through writeParcelable and readParcelable with their
 * own class loader, and lists go through writeList or writeTypedList.
 */
package cn.albevex.socialec.module.goodsdetails.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The root bean. Either field may be null, because writeParcelable records a null and
 * readParcelable returns null for it.
 */
public class GoodsDetailsPrpmotionBean implements Parcelable {

    private GoodsInfo goods_info;
    private CouponInfo coupon_info;
    
    @Override
    public int describeContents() {
        // Returns 0 because no field here holds a file descriptor. The nested classes in this file
        // do the same for the same reason.
        return 0;
    }

    public CouponInfo getCoupon_info() {
        return coupon_info;
    }

    public GoodsInfo getGoods_info() {
        return goods_info;
    }

    public void setCoupon_info(CouponInfo coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setGoods_info(GoodsInfo goods_info) {
        this.goods_info = goods_info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goods_info is written before coupon_info, and the Parcel constructor reads them in that
        // order. Swapping one side only would hand each field the other field's object.
        dest.writeParcelable(this.goods_info, flags);
        dest.writeParcelable(this.coupon_info, flags);
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public GoodsDetailsPrpmotionBean() {
    }

    protected GoodsDetailsPrpmotionBean(Parcel in) {
        // Each nested object is read with the class loader of its own type, so Parcel can resolve
        // the class name that writeParcelable stored and find that class's CREATOR.
        this.goods_info = in.readParcelable(GoodsInfo.class.getClassLoader());
        this.coupon_info = in.readParcelable(CouponInfo.class.getClassLoader());
    }

    /**
     * Parcel finds this static field by its name CREATOR to rebuild the object. newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<GoodsDetailsPrpmotionBean> CREATOR = new Parcelable.Creator<GoodsDetailsPrpmotionBean>() {
        @Override
        public GoodsDetailsPrpmotionBean createFromParcel(Parcel source) {
            return new GoodsDetailsPrpmotionBean(source);
        }

        @Override
        public GoodsDetailsPrpmotionBean[] newArray(int size) {
            return new GoodsDetailsPrpmotionBean[size];
        }
    };

    /**
     * One coupon entry. Besides the coupon_* and text fields, it carries isHaveReceive, isdown,
     * nativetitle and nativetype, which are set through setters or the two-argument constructor.
     * All fifteen fields are parceled.
     */
    public static class CanMsg implements Parcelable {

        /**
         * TITLE (1), COUNTNUMBER (2) and EMTRY (3) are the constants this class defines for
         * nativetype. Nothing checks that nativetype holds one of them, and setNativetype accepts
         * any int.
         */
        public static final int TITLE = 1;
        public static final int COUNTNUMBER = 2;
        public static final int EMTRY = 3;
        /**
         * Starts false on every new object and is overwritten only by setHaveReceive or the Parcel
         * constructor.
         */
        private boolean isHaveReceive = false;
        /**
         * Defaults to COUNTNUMBER, so an object made with the no-argument constructor reports 2
         * until setNativetype is called.
         */
        private int nativetype = COUNTNUMBER;
        private String nativetitle;


        //优惠券详情参数
        private String coupon_id;
        private String coupon_title;
        private int coupon_promotion_type;
        private String discount_money;
        private String hanging_text;
        private int style_type;
        private String expire_text;
        private String coupon_detail;
        private String condition_text;
        private int coupon_status;
        private String coupon_label;
        @Override
        public int describeContents() {
            return 0;
        }

        public String getCondition_text() {
            return condition_text;
        }

        public String getCoupon_detail() {
            return coupon_detail;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public int getCoupon_promotion_type() {
            return coupon_promotion_type;
        }

        public int getCoupon_status() {
            return coupon_status;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public String getDiscount_money() {
            return discount_money;
        }

        public String getExpire_text() {
            return expire_text;
        }

        public String getHanging_text() {
            return hanging_text;
        }

        public int getStyle_type() {
            return style_type;
        }

        public void setCondition_text(String condition_text) {
            this.condition_text = condition_text;
        }

        public void setCoupon_detail(String coupon_detail) {
            this.coupon_detail = coupon_detail;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCoupon_promotion_type(int coupon_promotion_type) {
            this.coupon_promotion_type = coupon_promotion_type;
        }

        public void setCoupon_status(int coupon_status) {
            this.coupon_status = coupon_status;
        }

        public void setCoupon_title(String coupon_title) {
            this.coupon_title = coupon_title;
        }

        public void setDiscount_money(String discount_money) {
            this.discount_money = discount_money;
        }

        public void setExpire_text(String expire_text) {
            this.expire_text = expire_text;
        }

        public void setHanging_text(String hanging_text) {
            this.hanging_text = hanging_text;
        }

        public void setStyle_type(int style_type) {
            this.style_type = style_type;
        }

        public void setCoupon_label(String coupon_label) {
            this.coupon_label = coupon_label;
        }

        public String getCoupon_label() {
            return coupon_label;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor
            // turns any nonzero byte back into true. The order is the two flags, then nativetitle
            // and nativetype, then the coupon fields ending with coupon_label.
            dest.writeByte(this.isHaveReceive ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isdown ? (byte) 1 : (byte) 0);
            dest.writeString(this.nativetitle);
            dest.writeInt(this.nativetype);
            dest.writeString(this.coupon_id);
            dest.writeString(this.coupon_title);
            dest.writeInt(this.coupon_promotion_type);
            dest.writeString(this.discount_money);
            dest.writeString(this.hanging_text);
            dest.writeInt(this.style_type);
            dest.writeString(this.expire_text);
            dest.writeString(this.coupon_detail);
            dest.writeString(this.condition_text);
            dest.writeInt(this.coupon_status);
            dest.writeString(this.coupon_label);
        }

        public CanMsg() {
        }

        /**
         * Sets only the title and the type. Every coupon field stays null or 0, and both flags
         * stay false.
         */
        public CanMsg(String nativetitle, int nativetype) {
            this.nativetitle = nativetitle;
            this.nativetype = nativetype;
        }

        protected CanMsg(Parcel in) {
            // Reads the fifteen values in exactly the order writeToParcel wrote them. If one value
            // is added on only one side, every later read shifts and gets the wrong bytes.
            this.isHaveReceive = in.readByte() != 0;
            this.isdown = in.readByte() != 0;
            this.nativetitle = in.readString();
            this.nativetype = in.readInt();
            this.coupon_id = in.readString();
            this.coupon_title = in.readString();
            this.coupon_promotion_type = in.readInt();
            this.discount_money = in.readString();
            this.hanging_text = in.readString();
            this.style_type = in.readInt();
            this.expire_text = in.readString();
            this.coupon_detail = in.readString();
            this.condition_text = in.readString();
            this.coupon_status = in.readInt();
            this.coupon_label = in.readString();
        }

        public boolean isHaveReceive() {
            return isHaveReceive;
        }

        /**
         * Only changes the in-memory flag. It reaches another component only when the object is
         * parceled again.
         */
        public void setHaveReceive(boolean haveReceive) {
            isHaveReceive = haveReceive;
        }

        public int getNativetype() {
            return nativetype;
        }

        public void setNativetype(int nativetype) {
            this.nativetype = nativetype;
        }

        public String getNativetitle() {
            return nativetitle;
        }

        public void setNativetitle(String nativetitle) {
            this.nativetitle = nativetitle;
        }

        /**
         * createFromParcel runs the protected Parcel constructor. newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<CanMsg> CREATOR = new Creator<CanMsg>() {
            @Override
            public CanMsg createFromParcel(Parcel source) {
                return new CanMsg(source);
            }

            @Override
            public CanMsg[] newArray(int size) {
                return new CanMsg[size];
            }
        };

        public boolean getIsdown() {
            return isdown;
        }

        public void setIsdown(boolean isdown) {
            this.isdown = isdown;
        }

        /**
         * Declared after the methods, but its initializer still runs before any constructor body.
         * It is false until setIsdown or the Parcel constructor sets it.
         */
        private boolean isdown = false;
    }

    /**
     * Four amounts kept as strings exactly as set. Nothing here parses them into numbers, so
     * formatting is left to whoever reads them.
     */
    public static class ReturnCash implements Parcelable {
        private String parent_self_buy;
        private String parent_share_buy;
        private String self_buy;
        private String share_buy;

        @Override
        public int describeContents() {
            return 0;
        }

        public String getParent_self_buy() {
            return parent_self_buy;
        }

        public String getParent_share_buy() {
            return parent_share_buy;
        }

        public String getSelf_buy() {
            return self_buy;
        }

        public String getShare_buy() {
            return share_buy;
        }

        public void setParent_self_buy(String parent_self_buy) {
            this.parent_self_buy = parent_self_buy;
        }

        public void setParent_share_buy(String parent_share_buy) {
            this.parent_share_buy = parent_share_buy;
        }

        public void setSelf_buy(String self_buy) {
            this.self_buy = self_buy;
        }

        public void setShare_buy(String share_buy) {
            this.share_buy = share_buy;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is parent_self_buy, parent_share_buy, self_buy, share_buy, the same order
            // the Parcel constructor reads.
            dest.writeString(this.parent_self_buy);
            dest.writeString(this.parent_share_buy);
            dest.writeString(this.self_buy);
            dest.writeString(this.share_buy);
        }

        public ReturnCash() {
        }

        protected ReturnCash(Parcel in) {
            this.parent_self_buy = in.readString();
            this.parent_share_buy = in.readString();
            this.self_buy = in.readString();
            this.share_buy = in.readString();
        }

        public static final Parcelable.Creator<ReturnCash> CREATOR = new Parcelable.Creator<ReturnCash>() {
            @Override
            public ReturnCash createFromParcel(Parcel source) {
                return new ReturnCash(source);
            }

            @Override
            public ReturnCash[] newArray(int size) {
                return new ReturnCash[size];
            }
        };
    }

    /**
     * A promotion entry with a price string, a type, an id and a tag. It is parceled in that
     * order, even though id and tag are declared further down.
     */
    public static class PromotionList implements Parcelable {

        private String promotion_price;
        private int promotion_type;

        public String getPromotion_price() {
            return promotion_price;
        }

        public int getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public void setPromotion_type(int promotion_type) {
            this.promotion_type = promotion_type;
        }

        public int getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_tag() {
            return promotion_tag;
        }

        public void setPromotion_id(int promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setPromotion_tag(String promotion_tag) {
            this.promotion_tag = promotion_tag;
        }

        /**
         * Declared after their accessors, but written and read after promotion_type. Both int
         * fields default to 0 when unset.
         */
        private int promotion_id;
        private String promotion_tag;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.promotion_price);
            dest.writeInt(this.promotion_type);
            dest.writeInt(this.promotion_id);
            dest.writeString(this.promotion_tag);
        }

        public PromotionList() {
        }

        protected PromotionList(Parcel in) {
            this.promotion_price = in.readString();
            this.promotion_type = in.readInt();
            this.promotion_id = in.readInt();
            this.promotion_tag = in.readString();
        }

        public static final Creator<PromotionList> CREATOR = new Creator<PromotionList>() {
            @Override
            public PromotionList createFromParcel(Parcel source) {
                return new PromotionList(source);
            }

            @Override
            public PromotionList[] newArray(int size) {
                return new PromotionList[size];
            }
        };
    }

    /**
     * Carries the same four values as PromotionList plus promotion_dimension_id, shipping_tag and
     * end_time. All seven are parceled.
     */
    public static class PromotionInfo implements Parcelable {
        private String promotion_price;
        private int promotion_type;
        private int promotion_id;
        private int promotion_dimension_id;
        private String promotion_tag;

        public String getShipping_tag() {
            return shipping_tag;
        }

        public void setShipping_tag(String shipping_tag) {
            this.shipping_tag = shipping_tag;
        }

        private String shipping_tag;

        public long getEnd_time() {
            return end_time;
        }

        /**
         * The int argument is widened to the long field on assignment, so getEnd_time returns the
         * same number as a long.
         */
        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        /**
         * Travels through writeLong and readLong as the last value on both sides. It is 0 when
         * never set.
         */
        private long end_time;

        public String getPromotion_price() {
            return promotion_price;
        }

        public int getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_price(String promotion_price) {
            this.promotion_price = promotion_price;
        }

        public void setPromotion_type(int promotion_type) {
            this.promotion_type = promotion_type;
        }

        public int getPromotion_id() {
            return promotion_id;
        }

        public int getPromotion_dimension_id() {
            return promotion_dimension_id;
        }

        public String getPromotion_tag() {
            return promotion_tag;
        }

        public void setPromotion_id(int promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setPromotion_dimension_id(int promotion_dimension_id) {
            this.promotion_dimension_id = promotion_dimension_id;
        }

        public void setPromotion_tag(String promotion_tag) {
            this.promotion_tag = promotion_tag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is price, type, id, dimension id, tag, shipping tag, end time, and the
            // Parcel constructor reads the same order.
            dest.writeString(this.promotion_price);
            dest.writeInt(this.promotion_type);
            dest.writeInt(this.promotion_id);
            dest.writeInt(this.promotion_dimension_id);
            dest.writeString(this.promotion_tag);
            dest.writeString(this.shipping_tag);
            dest.writeLong(this.end_time);
        }

        public PromotionInfo() {
        }

        protected PromotionInfo(Parcel in) {
            this.promotion_price = in.readString();
            this.promotion_type = in.readInt();
            this.promotion_id = in.readInt();
            this.promotion_dimension_id = in.readInt();
            this.promotion_tag = in.readString();
            this.shipping_tag = in.readString();
            this.end_time = in.readLong();
        }

        public static final Creator<PromotionInfo> CREATOR = new Creator<PromotionInfo>() {
            @Override
            public PromotionInfo createFromParcel(Parcel source) {
                return new PromotionInfo(source);
            }

            @Override
            public PromotionInfo[] newArray(int size) {
                return new PromotionInfo[size];
            }
        };
    }

    /**
     * The goods part of the promotion data. It holds an id, a purchase limit, return cash,
     * promotion info, a promotion list and an invite entrance, and any of the object fields may be
     * null.
     */
    public static class GoodsInfo implements Parcelable {

        private String goods_id;
        private ReturnCash return_cash;
        /**
         * A plain int with no range check. 0 is both its default and a value a caller can set.
         */
        private int limit_num;
        private String limit_text;

        private InviteEntrance invite_entrance;

        private PromotionInfo promotion_info;

        public List<PromotionList> getPromotion_list() {
            return promotion_list;
        }

        public void setPromotion_list(List<PromotionList> promotion_list) {
            this.promotion_list = promotion_list;
        }

        /**
         * Set only through setPromotion_list or the Parcel constructor. On an object built with
         * the no-argument constructor it stays null until set.
         */
        private List<PromotionList> promotion_list;



        public String getGoods_id() {
            return goods_id;
        }

        public ReturnCash getReturn_cash() {
            return return_cash;
        }

        public int getLimit_num() {
            return limit_num;
        }

        public String getLimit_text() {
            return limit_text;
        }

        public PromotionInfo getPromotion_info() {
            return promotion_info;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setReturn_cash(ReturnCash return_cash) {
            this.return_cash = return_cash;
        }

        public void setLimit_num(int limit_num) {
            this.limit_num = limit_num;
        }

        public void setLimit_text(String limit_text) {
            this.limit_text = limit_text;
        }

        public void setPromotion_info(PromotionInfo promotion_info) {
            this.promotion_info = promotion_info;
        }

        public InviteEntrance getInvite_entrance() {
            return invite_entrance;
        }

        public void setInvite_entrance(InviteEntrance invite_entrance) {
            this.invite_entrance = invite_entrance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, return cash, limit number, limit text, promotion info, the
            // promotion list, then the invite entrance. Nested objects use writeParcelable, so a
            // null one is written as null and read back as null.
            dest.writeString(this.goods_id);
            dest.writeParcelable(this.return_cash, flags);
            dest.writeInt(this.limit_num);
            dest.writeString(this.limit_text);
            dest.writeParcelable(this.promotion_info, flags);
            // writeList writes each element through writeValue, which for a Parcelable also
            // records its class name. That is why readList needs a class loader able to find
            // PromotionList.
            dest.writeList(this.promotion_list);
            dest.writeParcelable(this.invite_entrance, flags);
        }

        public GoodsInfo() {
        }

        /**
         * readList takes a raw List, so filling the typed promotion_list through it is an
         * unchecked use that this annotation silences.
         */
        @SuppressWarnings("unchecked")
        protected GoodsInfo(Parcel in) {
            this.goods_id = in.readString();
            // return_cash and promotion_info are read with their own class loaders, in the same
            // order they were written, with the list read between promotion_info and
            // invite_entrance.
            this.return_cash = in.readParcelable(ReturnCash.class.getClassLoader());
            this.limit_num = in.readInt();
            this.limit_text = in.readString();
            this.promotion_info = in.readParcelable(PromotionInfo.class.getClassLoader());
            // The list is created before readList fills it, so after unparceling promotion_list is
            // never null, even when the sender's list was null.
            this.promotion_list = new ArrayList<PromotionList>();
            in.readList(this.promotion_list, PromotionList.class.getClassLoader());
            this.invite_entrance = in.readParcelable(InviteEntrance.class.getClassLoader());
        }

        public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
            @Override
            public GoodsInfo createFromParcel(Parcel source) {
                return new GoodsInfo(source);
            }

            @Override
            public GoodsInfo[] newArray(int size) {
                return new GoodsInfo[size];
            }
        };
    }


    /**
     * A label plus three CanMsg lists: list, can_receive and can_use. Typed lists are written
     * without per-element class names and are read back through CanMsg.CREATOR.
     */
    public static class CouponInfo implements Parcelable {

        private String coupon_list_label;

        public List<CanMsg> getList() {
            return list;
        }

        public void setList(List<CanMsg> list) {
            this.list = list;
        }

        private List<CanMsg> list;

        public List<CanMsg> getCan_receive() {
            return can_receive;
        }

        public void setCan_receive(List<CanMsg> can_receive) {
            this.can_receive = can_receive;
        }

        public List<CanMsg> getCan_use() {
            return can_use;
        }

        public void setCan_use(List<CanMsg> can_use) {
            this.can_use = can_use;
        }

        private List<CanMsg> can_receive;

        private List<CanMsg> can_use;

        public String getCoupon_list_label() {
            return coupon_list_label;
        }

        public void setCoupon_list_label(String coupon_list_label) {
            this.coupon_list_label = coupon_list_label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coupon_list_label);
            // writeTypedList writes a count and then each element. A null list is written as -1,
            // which createTypedArrayList turns back into null, so null and empty lists stay
            // distinct.
            dest.writeTypedList(this.list);
            dest.writeTypedList(this.can_receive);
            dest.writeTypedList(this.can_use);
        }

        public CouponInfo() {
        }

        protected CouponInfo(Parcel in) {
            this.coupon_list_label = in.readString();
            // Read in the order list, can_receive, can_use, as written. All three hold the same
            // type, so a reordering on one side would not fail but would silently put coupons into
            // the wrong list.
            this.list = in.createTypedArrayList(CanMsg.CREATOR);
            this.can_receive = in.createTypedArrayList(CanMsg.CREATOR);
            this.can_use = in.createTypedArrayList(CanMsg.CREATOR);
        }

        /**
         * createFromParcel runs the protected constructor, and newArray allocates an array of
         * nulls.
         */
        public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
            @Override
            public CouponInfo createFromParcel(Parcel source) {
                return new CouponInfo(source);
            }

            @Override
            public CouponInfo[] newArray(int size) {
                return new CouponInfo[size];
            }
        };
    }
}
