package cn.albevex.exposure.constant;

/**
 * 
 * @类描述 关于actionId Event的全部开放参数类型
 * 
 */
public class Event
{
    /** 点击 **/
    public static final String CLICK = "click";

    /** 关闭广告 **/
    public static final String CLOSE = "close";

    /** 广告曝光 **/
    public static final String IMPRESSION = "impression";

    /** 分享 **/
    public static final String SHARE = "share";

    /** app关闭 **/
    public static final String SHUTDOWN = "shutdown";

    /** app启动 **/
    public static final String STARTUP = "startup";
}
