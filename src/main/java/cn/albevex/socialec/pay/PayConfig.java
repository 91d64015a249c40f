package cn.albevex.socialec.pay;

/**
 * Shared mutable state for the payment that is in progress. It is overwritten by PayDispatcher and
 * by the result parsers.
 */
public class PayConfig {
	public static String returnUrl = "";
	/**
	 * 订单号
	 */
	public static String orderSn = "";
	/**
	 * 是否是分销订单
	 */
	public static int isDistributionOrder = 0;
	/**
	 * 订单类型
	 */
	public static int orderType = 0;
	public static String weixinPayScheme = "mmqjs://xiaoshuxiong/weixinpay";
	public static String alipayScheme = "mmqjs://xiaoshuxiong/alipay";
}
