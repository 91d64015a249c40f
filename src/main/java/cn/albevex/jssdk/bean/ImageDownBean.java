/*
 * Read-only wrapper around a nested DataBean of type, data and callback strings. The fields have
 * getters but no setters or constructors, so only reflection can fill them.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

public class ImageDownBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        //1: 图片地址, 其他: base64
        private String type;
        private String data;
        private String callback;

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public String getCallback() {
            return callback;
        }
    }
}
