/*
 * Serializable holder pairing an area code with a cellphone number. Both are plain strings, and
 * neither the getters nor the setters validate them.
 */
package cn.albevex.socialec.user.bean;

import java.io.Serializable;

public class RegisterCodeUpStreamBean implements Serializable {

    /**区号*/
    private String area_code;
    /**手机号*/
    private String cellphone;

    public String getArea_code() {
        return area_code;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setArea_code(String areaCode) {
        this.area_code = areaCode;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }
}
