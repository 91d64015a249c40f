package cn.albevex.socialec.module.materialcircle.bean;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

import java.io.Serializable;
import java.util.List;

/**
 * A list of materials (a goods' pictures with the shopkeeper's text). Written by the home area
 * with only what the goods lists read (a goods' material_info: its text and pictures); the
 * material area owns it.
 */
public class MaterialListBean implements Serializable {

    public static class MaterialBean implements Serializable {
        private String content;
        private List<GoodsGallery> images;

        public String getContent() {
            return content;
        }

        public List<GoodsGallery> getImages() {
            return images;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImages(List<GoodsGallery> images) {
            this.images = images;
        }
    }
}
