/*
 * Splits the raw text on ";" and keeps the text inside the resultStatus braces. For example,
 * "resultStatus={abc};memo={}" gives "abc". If the text is empty or the part is missing, the
 * status is null.
 */
package cn.albevex.socialec.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果, 格式: resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {
	private String resultStatus;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			if (item.startsWith("resultStatus={") && item.endsWith("}")) {
				resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
