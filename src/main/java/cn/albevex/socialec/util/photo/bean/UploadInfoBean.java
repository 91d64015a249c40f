/*
 * Serializable upload record with key, path, token and size strings, a ZoneBean, and extraInfo of
 * the top-level ImageExtraInfoBean type.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;

public class UploadInfoBean implements Serializable {
    public String key;
    public String path;
    public ZoneBean zone;
    public ImageExtraInfoBean extraInfo;
    public String token;

    public String size;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
