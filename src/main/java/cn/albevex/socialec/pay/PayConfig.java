/*
 * Process-wide mutable payment state: PayDispatcher stores the order fields before paying, and
 * AlipayManager and PayReqBuilder overwrite callbackUrl from each link.
 */
package cn.albevex.socialec.pay;

public class PayConfig {
	/**
	 * 支付完成后网页加载的回调地址(支付链接的return_url)
	 */
	public static String callbackUrl = "";
	/**
	 * 订单号
	 */
	public static String orderSn = "";
	/**
	 * 是否是分销订单
	 */
	public static int payStatus = 0;
	/**
	 * 订单类型
	 */
	public static int payAction = 0;
	/**
	 * 支付结果确认中的提示
	 */
	public static String pendingTip = "";
	/**
	 * 支付结果广播的发送权限(签名级, 只有本应用持有), 接收方注册时要求它
	 */
	public static final String RESULT_PERMISSION = "cn.albevex.socialec.permission.PAY_RESULT";
	/**
	 * Matched by substring anywhere in the payment param, with WeChat checked first.
	 */
	public static String weixinPayScheme = "mmqjs://xiaoshuxiong/weixinpay";
	public static String alipayScheme = "mmqjs://xiaoshuxiong/alipay";
}
