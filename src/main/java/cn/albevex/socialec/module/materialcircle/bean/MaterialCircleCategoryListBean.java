package cn.albevex.socialec.module.materialcircle.bean;

import java.util.List;

/** The material circle's categories (materialForum/getCategory), one tab each. */
public class MaterialCircleCategoryListBean {

    /**
     * Filled by Gson; null when the answer carries no list.
     */
    private List<MaterialCircleCategoryBean> list;

    public List<MaterialCircleCategoryBean> getList() {
        return list;
    }

    public static class MaterialCircleCategoryBean {
        /** The category key sent back as the list request's category. */
        private String type;
        /**
         * The tab's title.
         */
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
