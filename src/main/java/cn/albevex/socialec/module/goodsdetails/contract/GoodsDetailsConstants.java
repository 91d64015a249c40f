/*
 * Static int codes for goods status plus a retry ceiling; STATUS_INACTIVE and STATUS_NONE share
 * the value 0.
 */
package cn.albevex.socialec.module.goodsdetails.contract;

public class GoodsDetailsConstants {

    public static int STATUS_ACTIVE = 1;
    public static int STATUS_INACTIVE = 0;
    public static int STATUS_NONE = 0;
    public static int STATUS_INVALID = -1;
    public static int MAX_RETRY_COUNT = 5;
}
