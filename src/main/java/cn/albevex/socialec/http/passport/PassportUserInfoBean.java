/*
 * Serializable holder of a passport user's account fields, each with a plain getter and setter and
 * no checks. All values are Strings, including uid and flag-like fields such as new_register and
 * do_phone_check. Anything that needs a number or boolean must parse the text itself, and a field
 * that was never set returns null.
 */
package cn.albevex.socialec.http.passport;

import java.io.Serializable;

public class PassportUserInfoBean implements Serializable {
    /**
     * Names mirror snake_case JSON keys, which Gson matches to field names by default if a
     * response is deserialised into this class.
     */
    private String app_auth_token;
    private String area_code;
    private String cellphone;
    private String do_phone_check;
    private String is_rand;
    private String new_register;
    private String sex;
    private String uid;
    private String username;

    public String getApp_auth_token() {
        return app_auth_token;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getDo_phone_check() {
        return do_phone_check;
    }

    public String getIs_rand() {
        return is_rand;
    }

    public String getNew_register() {
        return new_register;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setApp_auth_token(String app_auth_token) {
        this.app_auth_token = app_auth_token;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setDo_phone_check(String do_phone_check) {
        this.do_phone_check = do_phone_check;
    }

    public void setIs_rand(String is_rand) {
        this.is_rand = is_rand;
    }

    public void setNew_register(String new_register) {
        this.new_register = new_register;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
