/*
 * Holds the account data for a logged-in user as plain String and int fields, each with a getter
 * and setter, and has no logic beyond storing and returning values. Several fields come in pairs
 * that, by their comments, hold an old and a new baby birthday and city, next to two diff fields.
 * All of these are set independently, and nothing here keeps them in step. Two pairs of accessors
 * are aliases: getCredit/setCredit share add_credit, and getPic/setPic share avatar, so a write
 * through either name is seen through both.
 */
package cn.albevex.socialec.module.user.bean;

import java.io.Serializable;

/**
 * Java serialization writes every field here, since none is transient. No serialVersionUID is
 * declared, so adding, removing or retyping a field changes the computed one, and copies
 * serialized before the change will no longer read back.
 */
public class LoginUserBean implements Serializable {

    /**
     * city_diff and bb_birthday_diff are plain strings set on their own; nothing in this class
     * derives them from the old and new values below.
     */
    private String city_diff;//bb_cityname diff
    private String bb_birthday_diff;//bb_birthday diff
    private String user_bb_birthday;//宝宝年龄
    private String bb_birthday;//新的宝宝年龄
    private String user_cityname;//旧的宝宝出生地
    private String cityname;//新的宝宝出生地
    private String uid;
    private String username;
    private String email;
    /**
     * toString prints this value under the label hash, not app_auth_token.
     */
    private String app_auth_token;
    /**
     * Backs both the add_credit accessors and getCredit/setCredit, and toString prints it as
     * credit.
     */
    private String add_credit;
    private String avatar;
    private String login_type;
    private String login_type_desc;
    private String mode;
    /**
     * reset, bind, mobile, username_can_edit and username_total_edit are ints that stay 0 until a
     * setter runs. The code gives no meaning to any particular value.
     */
    private int reset;//是否需要重置name
    private String bb_sex;
    private String bb_nickname;
    private int username_can_edit;//是否可编辑用户名
    private int username_total_edit;// 已编辑多少次
    private int bind;//是否需要绑定手机
    private String mobile_bind_url;//手机绑定的地址
    private int mobile;//是否绑定手机
    private String bid;
    private String ruid;
    private String rel;
    /**
     * The explicit 0 is the same as the int default, so a bean where this was never set cannot be
     * told apart from one set to 0.
     */
    private int menstrual_status = 0;//是否备孕

    public String getAdd_credit() {
        return add_credit;
    }

    public String getApp_auth_token() {
        return app_auth_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public String getBb_birthday_diff() {
        return bb_birthday_diff;
    }

    public String getBb_nickname() {
        return bb_nickname;
    }

    public String getBb_sex() {
        return bb_sex;
    }

    public String getBid() {
        return bid;
    }

    public int getBind() {
        return bind;
    }

    public String getCity_diff() {
        return city_diff;
    }

    public String getCityname() {
        return cityname;
    }

    /**
     * Alias of getAdd_credit: both return add_credit.
     */
    public String getCredit() {
        return add_credit;
    }

    public String getEmail() {
        return email;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getLogin_type_desc() {
        return login_type_desc;
    }

    public int getMenstrual_status() {
        return menstrual_status;
    }

    public int getMobile() {
        return mobile;
    }

    public String getMobile_bind_url() {
        return mobile_bind_url;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Alias of getAvatar: both return avatar.
     */
    public String getPic() {
        return avatar;
    }

    public String getRel() {
        return rel;
    }

    public int getReset() {
        return reset;
    }

    public String getRuid() {
        return ruid;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_bb_birthday() {
        return user_bb_birthday;
    }

    public String getUser_cityname() {
        return user_cityname;
    }

    public String getUsername() {
        return username;
    }

    public int getUsername_can_edit() {
        return username_can_edit;
    }

    public int getUsername_total_edit() {
        return username_total_edit;
    }

    public void setAdd_credit(String add_credit) {
        this.add_credit = add_credit;
    }

    public void setApp_auth_token(String app_auth_token) {
        this.app_auth_token = app_auth_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public void setBb_birthday_diff(String bb_birthday_diff) {
        this.bb_birthday_diff = bb_birthday_diff;
    }

    public void setBb_nickname(String bb_nickname) {
        this.bb_nickname = bb_nickname;
    }

    public void setBb_sex(String bb_sex) {
        this.bb_sex = bb_sex;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public void setCity_diff(String city_diff) {
        this.city_diff = city_diff;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * Writes add_credit, so it overwrites whatever setAdd_credit stored, and the reverse holds
     * too.
     */
    public void setCredit(String add_credit) {
        this.add_credit = add_credit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setLogin_type_desc(String login_type_desc) {
        this.login_type_desc = login_type_desc;
    }

    public void setMenstrual_status(int menstrual_status) {
        this.menstrual_status = menstrual_status;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public void setMobile_bind_url(String mobile_bind_url) {
        this.mobile_bind_url = mobile_bind_url;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Writes avatar, the same field setAvatar writes, so the last call through either name wins.
     */
    public void setPic(String avatar) {
        this.avatar = avatar;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_bb_birthday(String user_bb_birthday) {
        this.user_bb_birthday = user_bb_birthday;
    }

    public void setUser_cityname(String user_cityname) {
        this.user_cityname = user_cityname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsername_can_edit(int username_can_edit) {
        this.username_can_edit = username_can_edit;
    }

    public void setUsername_total_edit(int username_total_edit) {
        this.username_total_edit = username_total_edit;
    }

    @Override
    public String toString() {
        // Builds a one-line summary by concatenation, and null fields print inside the quotes,
        // e.g. email='null'. It leaves out reset, username_can_edit, username_total_edit, bind,
        // mobile_bind_url, mobile, bid, ruid, rel and menstrual_status, so those values never
        // appear in this output.
        return "LoginUserBean{" +
                "city_diff='" + city_diff + '\'' +
                ", bb_birthday_diff='" + bb_birthday_diff + '\'' +
                ", user_bb_birthday='" + user_bb_birthday + '\'' +
                ", bb_birthday='" + bb_birthday + '\'' +
                ", user_cityname='" + user_cityname + '\'' +
                ", cityname='" + cityname + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", hash='" + app_auth_token + '\'' +
                ", credit='" + add_credit + '\'' +
                ", avatar='" + avatar + '\'' +
                ", login_type='" + login_type + '\'' +
                ", login_type_desc='" + login_type_desc + '\'' +
                ", mode='" + mode + '\'' +
                ", bb_sex='" + bb_sex + '\'' +
                ", bb_nickname='" + bb_nickname + '\'' +
                '}';
    }
}
