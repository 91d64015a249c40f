/*
 * Runs an Alipay payment from a payment link. pay parses the link for prepayid and return_url,
 * runs the SDK's PayTask on a new thread, and hands the result string back to a Handler that shows
 * a toast and broadcasts the outcome. It is a process-wide singleton that keeps the Activity given
 * on first use, and it writes the callback URL into PayConfig for later pages.
 */
package cn.albevex.socialec.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.adsdk.core.StringUtils;
import cn.albevex.socialec.R;
import cn.albevex.socialec.util.ToastUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayManager{

	private static AlipayManager instance;
	private static Activity activity;
	private String prepayId = "";

	/**
	 * Only the first call stores the Activity; later containers are ignored, so PayTask and the
	 * broadcasts keep using the first one.
	 */
	public static AlipayManager getInstance(Activity container) {
		if (instance == null) {
			instance = new AlipayManager();
			activity = container;
		}
		return instance;
	}
	
	/**
	 * 首页创建时调用, 绑定支付宝支付使用的Activity
	 */
	public static void init(Activity container) {
		getInstance(container);
	}

	/**
	 * When the link has no '?' the parser returns null, and both the previous prepayId and
	 * callbackUrl are left as they were.
	 */
	private void parseResult(String data) {
		Map<String, String> params = UrlParser.parse(data);
		if (params != null) {
			PayConfig.callbackUrl = params.get("return_url");
			prepayId = params.get("prepayid");
		}
	}
	
	/**
	 * 调用支付宝支付
	 * @param data 支付参数链接
	 */
	public void pay(String data){
		parseResult(data);
		// Copied into a final local so the runnable uses the value from this call.
		final String id = prepayId;
		if(StringUtils.isEmptyOrNull(id)){
			ToastUtils.showToast("支付失败");
		}else{
    		Runnable payRunnable = new Runnable() {
    			@Override
    			public void run() {
    				// 用prepayId调起支付宝支付
    				PayTask payTask = new PayTask(activity);
    				String resultJson = payTask.pay(id, true);
    				Message msg = new Message();
    				msg.what = 1;
    				msg.obj = resultJson;
    				handler.sendMessage(msg);
    			}
    		};

    		// PayTask.pay blocks until the Alipay flow ends, so it runs off the calling thread.
    		Thread payThread = new Thread(payRunnable);
    		payThread.start();
		}
	}
	
	/**
	 * 支付宝返回结果处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				Intent intent = new Intent();
				intent.setAction("cn.albevex.socialec.alipay");
				// 判断resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					intent.putExtra("success", "alipay");
					ToastUtils.showToast("支付成功");
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtils.showToast("支付结果确认中");
					} else if (TextUtils.equals(resultStatus, "6001")) {
						ToastUtils.showToastRes(R.string.order_pay_cancel);
						intent.putExtra("fail", "alipay");
					}else {// 其他值判断为支付失败
						ToastUtils.showToast("支付失败");
						intent.putExtra("fail", "alipay");
					}
				}
				// The result broadcast is sent in every case, with the action
				// "cn.albevex.socialec.alipay".
				activity.sendBroadcast(intent);
				break;
			default:
				break;
			}
		}
	};
}
