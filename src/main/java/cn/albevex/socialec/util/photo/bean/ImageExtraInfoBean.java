/*
 * Serializable holder for an image's extension, subdir and integer width and height. It is
 * distinct from PhotoBean.ImageExtraInfoBean, which keeps dimensions as strings, and
 * UploadInfoBean.extraInfo uses this top-level class.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;

public class ImageExtraInfoBean implements Serializable{
    private String ext;
    private int height;
    private String subdir;
    private int width;

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public String getSubdir() {
        return subdir;
    }

    public int getWidth() {
        return width;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSubdir(String subdir) {
        this.subdir = subdir;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
