/*
 * Serializable photo entry typed by TYPE_IMAGE or TYPE_ADD, holding name, local, real and URL
 * paths, key fields, a token, small, middle and big strings, and extra info. copyFrom moves the
 * path, key, token, type and extra-info fields from one entry to another. The ImageExtraInfoBean
 * used here is the nested class, not the top-level one of that name.
 */
package cn.albevex.socialec.util.photo.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {
    /**
     * Either TYPE_IMAGE or TYPE_ADD; the default 0 equals TYPE_IMAGE, so a new bean counts as
     * TYPE_IMAGE until setType changes it.
     */
    private int type;
    private String name;
    private String pathUrl;
    private String realPath;
    private String qiniuToken;
    private String qiniuKey;
    private String key;
    /**
     * Resolves to the nested, string-based ImageExtraInfoBean below, because a member class
     * shadows the package's top-level class of the same name.
     */
    private ImageExtraInfoBean imageExtraInfoBean;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    private String localPath;



    public String small;


    public String middle;


    public String big;

    /** The legacy upload answer's credit note and credits. */
    public String creditmsg;

    public String credits;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ADD = 1;


    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public void setImageExtraInfoBean(ImageExtraInfoBean imageExtraInfoBean) {
        this.imageExtraInfoBean = imageExtraInfoBean;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }

    public ImageExtraInfoBean getImageExtraInfoBean() {
        return imageExtraInfoBean;
    }

    public String getKey() {
        return key;
    }

    public String getQiniuKey() {
        return qiniuKey;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    /**
     * Does nothing when either argument is null. name, small, middle, big, creditmsg and credits
     * are not copied, so the target keeps its own values for them.
     */
    public static void copyFrom(PhotoBean target, PhotoBean src) {
        if (target == null || src == null) {
            return ;
        }
        target.setLocalPath(src.localPath);
        target.setKey(src.key);
        target.setType(src.type);
        target.setRealPath(src.realPath);
        target.setPathUrl(src.pathUrl);
        target.setQiniuKey(src.qiniuKey);
        target.setQiniuToken(src.qiniuToken);
        // Passes the same extra-info object, so afterwards target and src share it and a setter
        // call on one shows through the other.
        target.setImageExtraInfoBean(src.getImageExtraInfoBean());
    }


    /**
     * Keeps height, width, format, name and size all as strings, unlike the int dimensions of the
     * top-level class.
     */
    public static class ImageExtraInfoBean implements Serializable {
        private String height;
        private String width;
        private String format;
        private String name;
        private String size;

        public String getFormat() {
            return format;
        }

        public String getHeight() {
            return height;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getWidth() {
            return width;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
