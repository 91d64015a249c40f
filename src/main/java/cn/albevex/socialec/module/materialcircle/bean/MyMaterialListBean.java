/*
 * Holds the user's own materials as parsed from a response. Each row adds a date, a review status
 * and a reason to the usual text and pictures. Rows extend BaseMaterialBean, so they can sit in
 * the same lists as the other material rows. Nothing here checks or converts the values.
 */
package cn.albevex.socialec.module.materialcircle.bean;

import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;

import java.util.List;

/** The user's own materials (materialForum/getMyMaterial), with their review state. */
public class MyMaterialListBean {

    /**
     * Null when the parsed data has no list.
     */
    private List<MyMaterialBean> list;

    public List<MyMaterialBean> getList() {
        return list;
    }

    public static class MyMaterialBean extends BaseMaterialBean {
        private String id;
        private String goods_id;
        private String content;
        private List<GoodsGallery> images;
        private String dateline;
        /** 0 refused, 1 passed, anything else waiting for review. */
        private int status;
        private String reason;
        /**
         * Kept only on this object: transient keeps it out of Gson parsing and Java serialization,
         * so it is false on every freshly parsed row.
         */
        private transient boolean isexpand;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getContent() {
            return content;
        }

        public List<GoodsGallery> getImages() {
            return images;
        }

        public String getDateline() {
            return dateline;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public boolean isIsexpand() {
            return isexpand;
        }

        public void setIsexpand(boolean isexpand) {
            this.isexpand = isexpand;
        }
    }
}
