package cn.albevex.socialec.module.materialcircle.bean;

/** EventBus event: the goods details page now shows another goods, whose materials to load. */
public class RefreshMaterialEventBean {
    /**
     * The goods whose materials are now to load.
     */
    private String goodsId;

    public RefreshMaterialEventBean(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
