/*
 * Holds one cart line as plain values, with a getter and setter per field and no logic between
 * them, so whatever fills the bean decides what each value means. Every field starts null, or
 * false for the two booleans, until its setter runs; nothing here validates, parses or links one
 * field to another. Accessor names keep the snake_case field names, so under JavaBeans naming
 * getGoods_id gives a property called goods_id, while the two boolean flags and isDistribution
 * follow camelCase instead. Instances are Serializable, and state held in BaseCartBean travels
 * with them only if that class is itself Serializable.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping any field changes it and stops older serialized copies from being read
 * back.
 */
public class ProductBean extends BaseCartBean implements Serializable {
    /**
     * Prices, counts, stock values and the is_ flags below are all kept as Strings, so a caller
     * doing arithmetic or comparison must parse them and handle null or text that is not a number.
     */
    private String app_id;
    private String is_jd;
    private String is_ms;
    private String product_img;
    private String goods_sn;
    private String product_sn;
    private String goods_name;
    /**
     * market_price, shop_price, goods_price, discount_price, cart_price, ext_price and diff_price
     * are stored independently; nothing here computes one from another, so setting one leaves the
     * rest unchanged.
     */
    private String market_price;
    private String shop_price;
    private String goods_price;
    /**
     * goods_attr is the only array field; the setter stores the caller's array and the getter
     * hands back that same array, so writing into it changes this bean and every other holder of
     * the reference.
     */
    private String[] goods_attr;
    private String goods_attr_id;
    private String is_real;
    private String is_gift;
    private String goods_id;
    private String goods_type;
    private String goods_number;
    private String brand_id;
    /**
     * is_check is text rather than a boolean, so a test against a literal must be written
     * literal-first or null-checked, because an unset value reads as null.
     */
    private String is_check;
    private String product_number;
    private String cat_id;
    private String is_customs;
    /**
     * cart_id and parent_cart_id are separate plain Strings; no reference between beans is kept
     * here, so any grouping by these ids is built by the code that reads them.
     */
    private String cart_id;
    private String product_id;
    private String discount_price;
    /**
     * current_stock, goods_stock, stock_level, goods_number and product_number are not kept
     * consistent with each other; each holds only what its own setter was given.
     */
    private String current_stock;
    private String show_img_thumb;
    private String product_url;
    private String gift_code_status;
    private String gift_code;
    private String is_on_sale;
    private String customs;
    private String goods_own_type;
    private String goods_thumb;
    private String cdn_status;
    private String goods_stock;
    private String tips;
    private String limit_text;
    private String coupons_verificat;
    private String goods_weight;
    /**
     * limit_num, self_limit, order_quota and limited are stored as given, and limit_text is not
     * built from them here, so changing a number does not update the text.
     */
    private String limit_num;
    private String num_tips_show_type;
    private String ext_price;
    /**
     * shelf_life_start and shelf_life are raw text; no parsing of any format happens in this
     * class, so their format is whatever the filler supplied.
     */
    private String shelf_life_start;
    private String shelf_life;
    private String storage_code;
    private String supplier_id;
    private String erp_goods_id;
    private String product_thumb;
    /**
     * is_delete is a separate text field from the isToDelete boolean; neither setter touches the
     * other, so both can disagree.
     */
    private String is_delete;
    private String cart_price;
    /**
     * is_distribution and isDistribution are two independent fields with accessors
     * getIs_distribution and getIsDistribution; setting one leaves the other unchanged, so code
     * must read the one that was actually filled.
     */
    private String is_distribution;
    private String order_quota;
    private String order_type;
    private String self_limit;
    private String promotion_id;
    private String promotion_type;
    private String origin_goods_thumb;
    private String stock_level;
    private String parent_cart_id;
    private String promotion_tag;
    private String limited;
    private String occupy_inventory;
    private String promotion_dimension_id;
    private String diff_price;
    private String had_buy_num;
    private String diff_price_text;
    private String without_return;
    private String return_anytime;
    private String sms_delivery;
    private String delivery_method;
    private String coupons;
    private String benefit;
    /**
     * promotion_info is typed List<?>, so its elements come out only as Object and must be cast by
     * the reader; a list that was never set stays null.
     */
    private List<?> promotion_info;
    /**
     * isInvalid and isToDelete are primitives, so they default to false and can never be null,
     * unlike the text fields.
     */
    private boolean isInvalid;
    private boolean isToDelete;
    private String isDistribution;


    /**
     * Under JavaBeans naming this pair exposes a property called toDelete, not isToDelete, so a
     * mapper working through accessors and one working on fields see different names for the same
     * value.
     */
    public boolean isToDelete() {
        return isToDelete;
    }

    public void setToDelete(boolean toDelete) {
        isToDelete = toDelete;
    }

    /**
     * getIsDistribution yields the property isDistribution, distinct from the is_distribution
     * property of getIs_distribution.
     */
    public String getIsDistribution() {
        return isDistribution;
    }

    public void setIsDistribution(String isDistribution) {
        this.isDistribution = isDistribution;
    }

    /**
     * Likewise isInvalid and setInvalid give the property name invalid while the field is
     * isInvalid; renaming either side changes what an accessor-based tool reads or writes.
     */
    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getIs_jd() {
        return is_jd;
    }

    public void setIs_jd(String is_jd) {
        this.is_jd = is_jd;
    }

    public String getIs_ms() {
        return is_ms;
    }

    public void setIs_ms(String is_ms) {
        this.is_ms = is_ms;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits an element edits this
     * bean.
     */
    public String[] getGoods_attr() {
        return goods_attr;
    }

    /**
     * Keeps the passed array by reference; a later change to that array by the caller shows up
     * here, and null is accepted.
     */
    public void setGoods_attr(String[] goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * Returns the raw text; turning it into a true or false decision is left to the caller.
     */
    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getProduct_number() {
        return product_number;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getIs_customs() {
        return is_customs;
    }

    public void setIs_customs(String is_customs) {
        this.is_customs = is_customs;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getCurrent_stock() {
        return current_stock;
    }

    public void setCurrent_stock(String current_stock) {
        this.current_stock = current_stock;
    }

    public String getShow_img_thumb() {
        return show_img_thumb;
    }

    public void setShow_img_thumb(String show_img_thumb) {
        this.show_img_thumb = show_img_thumb;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getGift_code_status() {
        return gift_code_status;
    }

    public void setGift_code_status(String gift_code_status) {
        this.gift_code_status = gift_code_status;
    }

    public String getGift_code() {
        return gift_code;
    }

    public void setGift_code(String gift_code) {
        this.gift_code = gift_code;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(String is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getCustoms() {
        return customs;
    }

    public void setCustoms(String customs) {
        this.customs = customs;
    }

    public String getGoods_own_type() {
        return goods_own_type;
    }

    public void setGoods_own_type(String goods_own_type) {
        this.goods_own_type = goods_own_type;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getCdn_status() {
        return cdn_status;
    }

    public void setCdn_status(String cdn_status) {
        this.cdn_status = cdn_status;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLimit_text() {
        return limit_text;
    }

    public void setLimit_text(String limit_text) {
        this.limit_text = limit_text;
    }

    public String getCoupons_verificat() {
        return coupons_verificat;
    }

    public void setCoupons_verificat(String coupons_verificat) {
        this.coupons_verificat = coupons_verificat;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getNum_tips_show_type() {
        return num_tips_show_type;
    }

    public void setNum_tips_show_type(String num_tips_show_type) {
        this.num_tips_show_type = num_tips_show_type;
    }

    public String getExt_price() {
        return ext_price;
    }

    public void setExt_price(String ext_price) {
        this.ext_price = ext_price;
    }

    public String getShelf_life_start() {
        return shelf_life_start;
    }

    public void setShelf_life_start(String shelf_life_start) {
        this.shelf_life_start = shelf_life_start;
    }

    public String getShelf_life() {
        return shelf_life;
    }

    public void setShelf_life(String shelf_life) {
        this.shelf_life = shelf_life;
    }

    public String getStorage_code() {
        return storage_code;
    }

    public void setStorage_code(String storage_code) {
        this.storage_code = storage_code;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getErp_goods_id() {
        return erp_goods_id;
    }

    public void setErp_goods_id(String erp_goods_id) {
        this.erp_goods_id = erp_goods_id;
    }

    public String getProduct_thumb() {
        return product_thumb;
    }

    public void setProduct_thumb(String product_thumb) {
        this.product_thumb = product_thumb;
    }

    /**
     * Reads only is_delete; the boolean used for marking lines is reached through isToDelete.
     */
    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getCart_price() {
        return cart_price;
    }

    public void setCart_price(String cart_price) {
        this.cart_price = cart_price;
    }

    /**
     * Reads only the snake_case is_distribution field; the camelCase value is reached through
     * getIsDistribution.
     */
    public String getIs_distribution() {
        return is_distribution;
    }

    public void setIs_distribution(String is_distribution) {
        this.is_distribution = is_distribution;
    }

    public String getOrder_quota() {
        return order_quota;
    }

    public void setOrder_quota(String order_quota) {
        this.order_quota = order_quota;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getSelf_limit() {
        return self_limit;
    }

    public void setSelf_limit(String self_limit) {
        this.self_limit = self_limit;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getOrigin_goods_thumb() {
        return origin_goods_thumb;
    }

    public void setOrigin_goods_thumb(String origin_goods_thumb) {
        this.origin_goods_thumb = origin_goods_thumb;
    }

    public String getStock_level() {
        return stock_level;
    }

    public void setStock_level(String stock_level) {
        this.stock_level = stock_level;
    }

    public String getParent_cart_id() {
        return parent_cart_id;
    }

    public void setParent_cart_id(String parent_cart_id) {
        this.parent_cart_id = parent_cart_id;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }

    public void setPromotion_tag(String promotion_tag) {
        this.promotion_tag = promotion_tag;
    }

    public String getLimited() {
        return limited;
    }

    public void setLimited(String limited) {
        this.limited = limited;
    }

    public String getOccupy_inventory() {
        return occupy_inventory;
    }

    public void setOccupy_inventory(String occupy_inventory) {
        this.occupy_inventory = occupy_inventory;
    }

    public String getPromotion_dimension_id() {
        return promotion_dimension_id;
    }

    public void setPromotion_dimension_id(String promotion_dimension_id) {
        this.promotion_dimension_id = promotion_dimension_id;
    }

    public String getDiff_price() {
        return diff_price;
    }

    public void setDiff_price(String diff_price) {
        this.diff_price = diff_price;
    }

    public String getHad_buy_num() {
        return had_buy_num;
    }

    public void setHad_buy_num(String had_buy_num) {
        this.had_buy_num = had_buy_num;
    }

    /**
     * diff_price_text is not derived from diff_price here; the two must be set separately to stay
     * in step.
     */
    public String getDiff_price_text() {
        return diff_price_text;
    }

    public void setDiff_price_text(String diff_price_text) {
        this.diff_price_text = diff_price_text;
    }

    public String getWithout_return() {
        return without_return;
    }

    public void setWithout_return(String without_return) {
        this.without_return = without_return;
    }

    public String getReturn_anytime() {
        return return_anytime;
    }

    public void setReturn_anytime(String return_anytime) {
        this.return_anytime = return_anytime;
    }

    public String getSms_delivery() {
        return sms_delivery;
    }

    public void setSms_delivery(String sms_delivery) {
        this.sms_delivery = sms_delivery;
    }

    public String getDelivery_method() {
        return delivery_method;
    }

    public void setDelivery_method(String delivery_method) {
        this.delivery_method = delivery_method;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    /**
     * Returns the stored list reference, so adding or removing entries through it changes this
     * bean.
     */
    public List<?> getPromotion_info() {
        return promotion_info;
    }

    /**
     * Stores the list by reference without copying or checking its element types.
     */
    public void setPromotion_info(List<?> promotion_info) {
        this.promotion_info = promotion_info;
    }
}
