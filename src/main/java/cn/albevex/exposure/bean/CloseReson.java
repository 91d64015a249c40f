package cn.albevex.exposure.bean;

/**
 * 关闭原因
 */
public class CloseReson
{
    /** 不喜欢当前短广告 **/
    public static final String DISLIKE_SHORT = "dislike_short";

    /** 暂时忽略其他短广告 **/
    public static final String NEVER = "never";
}
