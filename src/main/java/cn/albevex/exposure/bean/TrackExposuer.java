package cn.albevex.exposure.bean;

/**
 * 安装/链接打开追踪的数据：共用曝光的 user 和 content，另带 uuid、类型和本机ip
 */
public class TrackExposuer extends Exposuer
{
    /**
     * All fields are strings, including type, which holds "0" or "1" rather than a number.
     */
    public String uuid;

    /**
     * "0" 首次安装（剪贴板），"1" 从链接打开
     */
    public String type;

    public String ip;
}
