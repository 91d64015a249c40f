/*
 * A plain Serializable holder of three strings with getters and setters. No value is checked, so
 * any of them may be null after parsing or when left unset.
 */
package cn.albevex.socialec.module.user.choose.bean;

import java.io.Serializable;

/**
 * 国家/地区：id、名称与区号（不带加号），选择后经 Intent 的 "country" 带回
 */
public class Country implements Serializable {

    private String id;
    private String name;
    private String no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
