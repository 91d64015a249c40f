package cn.albevex.exposure.constant;

/**
 * 
 * @类描述 分享渠道
 * 
 */
public class ShareChannel
{
	/** 腾讯空间 **/
	public static final String SHARE_QQ = "SHARE_QQ";

	/** 微博 **/
	public static final String SHARE_WEIBO = "SHARE_WEIBO";

	/** 微信好友 **/
	public static final String SHARE_WEIXIN = "SHARE_WEIXIN";

	/** 微信朋友圈 **/
	public static final String SHARE_WEIXINFEED = "SHARE_WEIXINFEED";

	/** 朋友圈 **/
	public static final String SHARE_FATHER = "SHARE_FATHER";

	/** 圈子－圈妈 **/
	public static final String SHARE_MOTHER = "SHARE_MOTHER";
}
