package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * 阿里百川页面参数(js传入)
 */
public class AliBCBean implements Serializable {
    //商品id
    public String goods_id;
    //店铺id
    public String shopid;
    //打开的url
    public String url;
    //推广id
    public String rid;
    //订单页状态
    public int status;
    //是否显示全部订单
    public Boolean allorder;
}
