/*
 * Holds one list; getCountry returns it as stored, null included.
 */
package cn.albevex.socialec.module.user.choose.bean;

import java.util.List;

/**
 * 区号列表的一组：第一组为常用国家，第二组为全部国家
 */
public class CountryBean {

    private List<Country> country;

    public List<Country> getCountry() {
        return country;
    }
}
