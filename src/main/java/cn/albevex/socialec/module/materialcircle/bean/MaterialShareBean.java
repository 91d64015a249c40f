package cn.albevex.socialec.module.materialcircle.bean;

/**
 * Share info of a goods' material (materialForum/getShare): the card's title, picture, prices and
 * the goods link.
 */
public class MaterialShareBean {
    private String mshareTitle;
    private String mshareImage;
    /**
     * Prices come as strings; nothing here parses them as numbers.
     */
    private String mshareShopPrice;
    private String msharePromotionPrice;
    /**
     * The goods link the shared card opens.
     */
    private String mshareUrl;

    public String getMshareTitle() {
        return mshareTitle;
    }

    public String getMshareImage() {
        return mshareImage;
    }

    public String getMshareShopPrice() {
        return mshareShopPrice;
    }

    public String getMsharePromotionPrice() {
        return msharePromotionPrice;
    }

    public String getMshareUrl() {
        return mshareUrl;
    }
}
