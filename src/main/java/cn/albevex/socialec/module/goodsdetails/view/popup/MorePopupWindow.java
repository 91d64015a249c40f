/*
 * Small drop-down menu with two entries, sized to its content. A tap on either entry first
 * dismisses the popup and then calls the matching MoreActionListener method, so the listener runs
 * after the menu has closed.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.socialec.R;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

	private TextView indexButton;
	private TextView shareButton;

	private MoreActionListener listener;
	private View anchorView;
	protected Context context;

	public MorePopupWindow(Context ctx, View anchor, MoreActionListener listener) {
		super(ctx);
		this.context = ctx;
		this.listener = listener;
		View popupView = LayoutInflater.from(ctx).inflate(R.layout.goodsdetails_popupwindow_more, null);
		setContentView(popupView);

		indexButton = popupView.findViewById(R.id.tv_index);
		indexButton.setOnClickListener(this);
		shareButton = popupView.findViewById(R.id.tv_share);
		shareButton.setOnClickListener(this);

		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap) null));
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.anchorView = anchor;
	}

	@Override
	public void onClick(View view) {
		// Every tap dismisses, including taps on ids that have no action.
		dismiss();
		switch (view.getId()) {
		case R.id.tv_index:
			listener.onIndex();
			break;
		case R.id.tv_share:
			listener.onShare();
			break;
		default:
			break;
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// From API 24 the height becomes the space below the anchor's visible bottom, replacing
		// the WRAP_CONTENT set in the constructor. For example, a 1920 px screen with the anchor's
		// bottom at 200 gives 1720 px.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;

			int height = screenHeight - visibleFrame.bottom;
			setHeight(height);
		}
		super.showAsDropDown(anchor);
	}

	/**
	 * onIndex is called for the index entry and onShare for the share entry.
	 */
	public interface MoreActionListener {
		void onShare();

		void onIndex();
	}

}
