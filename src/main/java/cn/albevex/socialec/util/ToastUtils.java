/*
 * Shows short toasts. showToastRes and showToast reuse one static Toast built on the application
 * context, so a new message replaces the text of the one on screen instead of queuing. The other
 * methods build a fresh Toast each time, from a custom layout or a given view.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;

/**
 * 工具类 : Toast提示条 统一管理类<br>
 * 仅管理时间为短的那类Toast(大部分Toast都是这类)
 */
public class ToastUtils {
	/**
	 * Created on first use by either text method and kept for the life of the process.
	 */
	private static Toast toast = null;

	/**
	 * 显示一个文本为指定文字资源的Toast
	 * 
	 * @param textRes
	 *            文字资源id
	 */
	public static void showToastRes(int textRes) {
		Context mContext = MyApplication.getAppContext();
		// Nothing is shown if the application context is not yet available.
		if (mContext != null) {
			if (toast == null) {
				toast = Toast.makeText(mContext, textRes, Toast.LENGTH_SHORT);
			} else {
				toast.setText(textRes);
			}
			toast.show();
		}
	}

	/**
	 * 显示网络错误提示
	 * @param ctx
	 */
	public static void showNetworkErrorToast(Context ctx) {
	    LayoutInflater inflater = LayoutInflater.from(ctx);
	   
	    View layout = inflater.inflate(R.layout.toast,null);
	    
	    // A new Toast is built on each call and keeps its default duration.
	    Toast toast = new Toast(ctx);
	    toast.setView(layout);
	    
	    TextView tv = (TextView)layout.findViewById(R.id.TextViewInfo);
	    tv.setText("网络不给力");
	    
        toast.show();//显示Toast  
	}
	
	/**
	 * Works like the network error toast, but with text supplied by the caller.
	 */
	public static void showContextToast(Context c,String text) {
	    LayoutInflater inflater = LayoutInflater.from(c);
	   
	    View layout = inflater.inflate(R.layout.toast,null);
	    
	    Toast toast = new Toast(c);
	    toast.setView(layout);
	    
	    TextView tv = (TextView)layout.findViewById(R.id.TextViewInfo);
	    tv.setText(text);
	    
        toast.show();//显示Toast  
	}
	
	/**
	 * 通过view显示Toast
	 * @param view
	 */
	 public static void showViewToast(View view){
		 Context v = MyApplication.getAppContext();
			if (v != null) {
				Toast toast = new Toast(v);  
				// Centered on screen, unlike the other toasts.
				toast.setGravity(Gravity.CENTER, 0, 0);  
			    toast.setDuration(Toast.LENGTH_SHORT);  
			    toast.setView(view);  
			    toast.show();
			}
	 }

	/**
	 * 显示一个文本为指定文字值的Toast
	 * 
	 * @param text
	 *            文字内容
	 */
	public static void showToast(String text) {
		Context v = MyApplication.getAppContext();
		// Null or empty text is ignored.
		if (v != null && !TextUtils.isEmpty(text)) {
			if (toast == null) {
				toast = Toast.makeText(v, text, Toast.LENGTH_SHORT);
			} else {
				toast.setText(text);
			}
			toast.show();
		}
	}



	/**
	 * 显示加入购物车成功Toast
	 */
	public static void showAddCartToast(Context c) {
		LayoutInflater inflater = LayoutInflater.from(c);

		// The layout is inflated with c but shown through showViewToast, which builds the Toast on
		// the application context.
		View view = inflater.inflate(R.layout.addcart_success_toast,null);
		 showViewToast(view);

	}
}
