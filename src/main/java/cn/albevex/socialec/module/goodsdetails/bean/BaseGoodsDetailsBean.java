package cn.albevex.socialec.module.goodsdetails.bean;

import java.io.Serializable;

/**
 * 详情bean
 */

public class BaseGoodsDetailsBean implements Serializable {
}
