/*
 * Describes one goods item from the server, including prices, promotion data, sale state, share
 * payload and an optional material entry. It extends BaseBean, so it also carries the
 * noShowShareBuy flag and can sit in the BaseBean lists the contracts pass around. Prices and
 * flags stay as Strings, exactly as received. gridPosition and the four position constants are
 * plain ints with no tie enforced between them.
 */
package cn.albevex.socialec.module.index.bean;

import cn.albevex.socialec.module.materialcircle.bean.MaterialListBean;
import cn.albevex.socialec.share.bean.Share;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The explicit Serializable repeats what BaseBean already provides, so serialization also covers
 * the inherited flag.
 */
public class GoodsBean extends BaseBean implements Serializable{
    /**
     * LEFT=0, RIGHT=1, TOP_LEFT=2 and TOP_RIGHT=3 are position codes. Nothing in this class reads
     * them or checks gridPosition against them.
     */
    public final static int LEFT = 0;
    public final static int RIGHT = 1;
    public final static int TOP_LEFT = 2;
    public final static int TOP_RIGHT = 3;

    @SerializedName("goods_hanging")
    private String goodsHanging;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("goods_number")
    private String goodsNumber;
    @SerializedName("goods_sellpoint")
    private String goodsSellpoint;
    @SerializedName("goods_thumb")
    private String goodsThumb;
    /**
     * The sale state is a String rather than a boolean, so callers must compare it against the
     * server's own values.
     */
    @SerializedName("is_on_sale")
    private String isOnSale;
    /**
     * Market, promotion and shop prices are all Strings. Any arithmetic or ordering needs a parse,
     * which fails on empty or non-numeric text.
     */
    @SerializedName("market_price")
    private String marketPrice;
    @SerializedName("promotion_price")
    private String promotionPrice;
    @SerializedName("promotion_tag")
    private String promotionTag;
    @SerializedName("promotion_type")
    private String promotionType;
    @SerializedName("shop_price")
    private String shopPrice;
    @SerializedName("share_buy")
    private String shareBuy;

    /**
     * This maps the JSON key share_data onto a Share object. It is null when the key is absent.
     */
    @SerializedName("share_data")
    private Share share ;

    /**
     * This has no annotation, so it binds to a key named gridPosition. An unset value is 0, which
     * equals LEFT, so "not set" and "left" cannot be told apart.
     */
    private int gridPosition;
    /**
     * The key is matched literally as material_info. The value is a nested MaterialListBean type
     * and stays null when absent.
     */
    private MaterialListBean.MaterialBean material_info;

    public String getGoodsHanging() {
        return goodsHanging;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsSellpoint() {
        return goodsSellpoint;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public int getGridPosition() {
        return gridPosition;
    }

    public String getIsOnSale() {
        return isOnSale;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public MaterialListBean.MaterialBean getMaterial_info() {
        return material_info;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public Share getShare() {
        return share;
    }


    public String getShareBuy() {
        return shareBuy;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setGoodsHanging(String goodsHanging) {
        this.goodsHanging = goodsHanging;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setGoodsSellpoint(String goodsSellpoint) {
        this.goodsSellpoint = goodsSellpoint;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    /**
     * Any int is stored as given, including values outside 0 to 3.
     */
    public void setGridPosition(int gridPosition) {
        this.gridPosition = gridPosition;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMaterial_info(MaterialListBean.MaterialBean material_info) {
        this.material_info = material_info;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setShareBuy(String shareBuy) {
        this.shareBuy = shareBuy;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }
}
