/*
 * Holds one delivery address record with contact, region, identity and image fields, all as
 * Strings stored and returned without parsing or checks. It extends BaseCartBean, so an address
 * can be placed in the cart's row list, and it also carries the inherited goodsListBean link and
 * first/last flags. Getters and setters pair one-to-one with the fields; nothing is derived,
 * defaulted or validated, so a field that was never set stays null.
 */
package cn.albevex.socialec.module.cart.bean;

import java.io.Serializable;

/**
 * 收货地址信息
 */
public class DeliveryToBean extends BaseCartBean implements Serializable {
    /**
     * address holds one String, while province, city, district and town each have their own fields
     * below; nothing here joins them into one line.
     */
    private String address;
    /**
     * address_id and id are two separate identifier fields with no link kept between them; either
     * may be null.
     */
    private String address_id;
    private String address_name;
    private String address_type;
    /**
     * best_time is an unparsed String; no time format is checked.
     */
    private String best_time;
    /**
     * Each region level, province, city, district and town, comes as three Strings: a plain value,
     * an _id and a _name. They are set independently, so nothing keeps an id matching its name.
     */
    private String city;
    private String city_id;
    private String city_name;
    private String consignee;
    private String country;
    /**
     * create_at and modify_at are kept as Strings with no format enforced here, so ordering or
     * comparing them needs parsing by the caller.
     */
    private String create_at;
    private String customs_id;
    private String district;
    private String district_id;
    private String district_name;
    /**
     * email is stored as any String; no format is checked.
     */
    private String email;
    private String id;
    /**
     * identit_card and show_identit_card are separate fields, and setting one does not update the
     * other; the same holds for mobile and show_mobile.
     */
    private String identit_card;
    /**
     * The image fields come in two sides, back and front, each in three variants: max, original
     * and thumb. All six are independent Strings.
     */
    private String img_back_max;
    private String img_back_original;
    private String img_back_thumb;
    private String img_front_max;
    private String img_front_original;
    private String img_front_thumb;
    /**
     * is_default is a flag held as a String, so callers compare its text; null means it was never
     * set.
     */
    private String is_default;
    private String mobile;
    private String modify_at;
    private String province;
    private String province_id;
    private String province_name;
    private String real_name;
    private String region;
    private String show_identit_card;
    private String show_mobile;
    private String sign_building;
    /**
     * tel and mobile are separate fields; both, one or neither may be set.
     */
    private String tel;
    private String town;
    private String town_id;
    private String town_name;
    /**
     * uid and user_id are two separate fields; nothing here ties them together.
     */
    private String uid;
    private String user_id;
    /**
     * zipcode is a String, so leading zeros are kept as given.
     */
    private String zipcode;

    /**
     * Like every getter here, returns the stored reference directly, which may be null.
     */
    public String getAddress() {
        return this.address;
    }

    public String getAddress_id() {
        return this.address_id;
    }

    public String getAddress_name() {
        return this.address_name;
    }

    public String getAddress_type() {
        return this.address_type;
    }

    public String getBest_time() {
        return this.best_time;
    }

    public String getCity() {
        return this.city;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public String getConsignee() {
        return this.consignee;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCreate_at() {
        return this.create_at;
    }

    public String getCustoms_id() {
        return this.customs_id;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getDistrict_id() {
        return this.district_id;
    }

    public String getDistrict_name() {
        return this.district_name;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * Returns this class's own id field; BaseCartBean defines no id, so it does not overlap with
     * anything in the parent.
     */
    public String getId() {
        return this.id;
    }

    public String getIdentit_card() {
        return this.identit_card;
    }

    public String getImg_back_max() {
        return this.img_back_max;
    }

    public String getImg_back_original() {
        return this.img_back_original;
    }

    public String getImg_back_thumb() {
        return this.img_back_thumb;
    }

    public String getImg_front_max() {
        return this.img_front_max;
    }

    public String getImg_front_original() {
        return this.img_front_original;
    }

    public String getImg_front_thumb() {
        return this.img_front_thumb;
    }

    public String getIs_default() {
        return this.is_default;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getModify_at() {
        return this.modify_at;
    }

    public String getProvince() {
        return this.province;
    }

    public String getProvince_id() {
        return this.province_id;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    public String getReal_name() {
        return this.real_name;
    }

    public String getRegion() {
        return this.region;
    }

    public String getShow_identit_card() {
        return this.show_identit_card;
    }

    public String getShow_mobile() {
        return this.show_mobile;
    }

    public String getSign_building() {
        return this.sign_building;
    }

    public String getTel() {
        return this.tel;
    }

    public String getTown() {
        return this.town;
    }

    public String getTown_id() {
        return this.town_id;
    }

    public String getTown_name() {
        return this.town_name;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    /**
     * Like every setter here, stores the argument as given, including null or empty text, with no
     * trimming or validation.
     */
    public void setAddress(String str) {
        this.address = str;
    }

    public void setAddress_id(String str) {
        this.address_id = str;
    }

    public void setAddress_name(String str) {
        this.address_name = str;
    }

    public void setAddress_type(String str) {
        this.address_type = str;
    }

    public void setBest_time(String str) {
        this.best_time = str;
    }

    public void setCity(String str) {
        this.city = str;
    }

    public void setCity_id(String str) {
        this.city_id = str;
    }

    public void setCity_name(String str) {
        this.city_name = str;
    }

    public void setConsignee(String str) {
        this.consignee = str;
    }

    public void setCountry(String str) {
        this.country = str;
    }

    public void setCreate_at(String str) {
        this.create_at = str;
    }

    public void setCustoms_id(String str) {
        this.customs_id = str;
    }

    public void setDistrict(String str) {
        this.district = str;
    }

    public void setDistrict_id(String str) {
        this.district_id = str;
    }

    public void setDistrict_name(String str) {
        this.district_name = str;
    }

    public void setEmail(String str) {
        this.email = str;
    }

    /**
     * Changes only id, never address_id.
     */
    public void setId(String str) {
        this.id = str;
    }

    public void setIdentit_card(String str) {
        this.identit_card = str;
    }

    public void setImg_back_max(String str) {
        this.img_back_max = str;
    }

    public void setImg_back_original(String str) {
        this.img_back_original = str;
    }

    public void setImg_back_thumb(String str) {
        this.img_back_thumb = str;
    }

    public void setImg_front_max(String str) {
        this.img_front_max = str;
    }

    public void setImg_front_original(String str) {
        this.img_front_original = str;
    }

    public void setImg_front_thumb(String str) {
        this.img_front_thumb = str;
    }

    public void setIs_default(String str) {
        this.is_default = str;
    }

    public void setMobile(String str) {
        this.mobile = str;
    }

    public void setModify_at(String str) {
        this.modify_at = str;
    }

    public void setProvince(String str) {
        this.province = str;
    }

    public void setProvince_id(String str) {
        this.province_id = str;
    }

    public void setProvince_name(String str) {
        this.province_name = str;
    }

    public void setReal_name(String str) {
        this.real_name = str;
    }

    public void setRegion(String str) {
        this.region = str;
    }

    public void setShow_identit_card(String str) {
        this.show_identit_card = str;
    }

    public void setShow_mobile(String str) {
        this.show_mobile = str;
    }

    public void setSign_building(String str) {
        this.sign_building = str;
    }

    public void setTel(String str) {
        this.tel = str;
    }

    public void setTown(String str) {
        this.town = str;
    }

    public void setTown_id(String str) {
        this.town_id = str;
    }

    public void setTown_name(String str) {
        this.town_name = str;
    }

    public void setUid(String str) {
        this.uid = str;
    }

    /**
     * Changes only user_id; uid keeps its value.
     */
    public void setUser_id(String str) {
        this.user_id = str;
    }

    public void setZipcode(String str) {
        this.zipcode = str;
    }
}
