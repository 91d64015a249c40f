package cn.albevex.socialec.module.materialcircle.bean;

/** One uploaded picture of a material to publish: the key the upload answered with. */
public class UploadImgBean {
    /**
     * There is no getter: only a serializer reading fields sees this key.
     */
    private String key;

    public UploadImgBean(String key) {
        this.key = key;
    }
}
