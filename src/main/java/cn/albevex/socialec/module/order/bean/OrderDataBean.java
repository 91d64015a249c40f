/*
 * Wraps one item of a list for display: an int type code taken from the constants, a position, and
 * an untyped data payload whose real class depends on the type. Because the class is Serializable,
 * the payload object must also be serializable whenever the bean is serialized.
 */
package cn.albevex.socialec.module.order.bean;

import java.io.Serializable;

public class OrderDataBean implements Serializable{
    public static final int GOODS = 1;//商品列表头部
    public static final int END = 2;//头部标题结束
    public static final int DETAIL = 2;//商品详情
    public static final int PAY = 3;//实付金额
    public static final int ONLEONE = 3;//一对一服务说明
    public static final int ADDRESS = 4;//地址
    public static final int SERVICE = 5;//服务协议
    public static final int PAYINFO = 6;//支付方式
    public static final int START = 1;
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    private Object data;

}
