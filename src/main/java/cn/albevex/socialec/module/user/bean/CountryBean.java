/*
 * Only the nested Item holds data, a name and a dialing number. Item is Serializable, so it can
 * travel in an Intent.
 */
package cn.albevex.socialec.module.user.bean;

import java.io.Serializable;

/**
 * 找回密码页使用的国家列表项：名称与区号
 */
public class CountryBean {

    public static class Item implements Serializable {

        private String name;
        private String no;

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }
    }
}
