package cn.albevex.socialec.module.user.choose.view;

/**
 * 国家信息接口
 */
public interface ChooseItem {

    /**
     *
     * @return 排序字母字段
     */
    String getSortKey();

    /**
     *
     * @return 国家名称
     */
    String getName();

    /**
     *
     * @return 国家区号
     */
    String getNo();

    /**
     *
     * @return 国家id
     */
    String getId();
}
