/*
 * Routes a submitted order's payment link to WeChat or Alipay by which scheme the link contains,
 * after copying the order's number, type and distribution flag into PayConfig.
 */
package cn.albevex.socialec.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.albevex.socialec.module.order.bean.OrderSubmitBean;
import cn.albevex.socialec.util.WeChatHelper;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayDispatcher {
	
	private WeChatHelper weChatHelper;
	private Activity activity;
	

	public PayDispatcher(Activity activity){
		this.activity = activity;
		weChatHelper = new WeChatHelper(activity);
	}
	
	public boolean pay(OrderSubmitBean bean){
		String param = bean.getParam();
		PayConfig.orderSn = bean.getOrder_sn();
		PayConfig.payAction = bean.getOrderType();
		PayConfig.payStatus = bean.getIs_distribution_order();
		return handleUrl(param);
	}
	
	/**
	 * Returns false for an empty link, for WeChat not installed, or when no known scheme is found;
	 * true only means the request was handed to an SDK, not that payment succeeded. The WeChat
	 * check comes first, so a link containing both schemes goes to WeChat.
	 */
	public boolean handleUrl(String param){
		boolean result = true;
		if(!TextUtils.isEmpty(param)){
			if(param.contains(PayConfig.weixinPayScheme)){
				if(WeChatHelper.getInstance(activity).checkWeixinInstalled(true)){
					PayReqBuilder builder = new PayReqBuilder();
					PayReq req = builder.build(param);
					WeChatHelper.getInstance(activity).getWxApi().sendReq(req);
				}else{
					result = false;
				}
			}else if(param.contains(PayConfig.alipayScheme)){
				// Returns true even if AlipayManager then finds no prepayid and only shows a
				// toast.
				AlipayManager.getInstance(activity).pay(param);
			}else{
				result = false;
			}
		}else{
			result = false;
		}
		return result;
	}
}
