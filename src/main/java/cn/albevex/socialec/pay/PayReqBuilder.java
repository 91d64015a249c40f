/*
 * Turns a WeChat payment link into a PayReq. The query string is parsed into a map, copied by
 * reflection into a WechatPayInfoVO by matching field names to keys, and the fields are then set
 * on the request. build returns null when the link has no query string or the VO cannot be
 * created.
 */
package cn.albevex.socialec.pay;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.util.HashMap;

public class PayReqBuilder {

	/**
	 * Needs a no-argument constructor, and keys must match declared field names exactly. A failure
	 * while setting returns the VO with only the earlier fields filled, or null if construction
	 * failed.
	 */
	private WechatPayInfoVO mapToVo(HashMap<String, String> params) {
		WechatPayInfoVO vo = null;
		try {
			vo = WechatPayInfoVO.class.newInstance();
			Field[] fields = WechatPayInfoVO.class.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				String paramName = field.getName();
				String paramValue = params.get(paramName);
				if(paramValue == null){
					continue;
				}
				field.setAccessible(true);// 取消权限检查
				field.set(vo, paramValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

	private PayReq toPayReq(WechatPayInfoVO vo) {
		PayReq req = null;
		if (vo == null) {
			req = null;
		} else {
			req = new PayReq();
			// appId comes from the app's string resource, not from the link.
			req.appId = MyApplication.getAppContext().getResources()
					.getString(R.string.weixin_id);
			req.partnerId = vo.getPartnerid();
			req.prepayId = vo.getPrepayid();
			req.nonceStr = vo.getNoncestr();
			req.timeStamp = vo.getTimestamp();
			// The package value gets the "Sign=" prefix here, e.g. packageStr "WXPay" becomes
			// "Sign=WXPay".
			req.packageValue = "Sign=" + vo.getPackageStr();
			req.sign = vo.getSign();
			// Overwrites the global callbackUrl, even with null when the link has no return_url.
			PayConfig.callbackUrl = vo.getReturn_url();
		}
		return req;
	}
	
	private WechatPayInfoVO parseVo(String url){
		WechatPayInfoVO vo;
		HashMap<String, String> params = UrlParser.parse(url);
		if(params == null){
			vo = null;
		}else{
			vo = mapToVo(params);
		}
		return vo;
	}

	public PayReq build(String url) {
		return toPayReq(parseVo(url));
	}
}
