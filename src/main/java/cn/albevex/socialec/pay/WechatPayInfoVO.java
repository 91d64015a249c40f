/*
 * There are no setters or constructor, so fields are filled only through reflection, as JSON
 * parsing does. Renaming a field breaks the match with its parameter name.
 */
package cn.albevex.socialec.pay;

/**
 * 微信支付参数, 字段名与支付链接中的参数名相同(PayReqBuilder按字段名复制)
 */
public class WechatPayInfoVO {
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packageStr;
	private String sign;
	private String return_url;

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public String getSign() {
		return sign;
	}

	public String getReturn_url() {
		return return_url;
	}
}
