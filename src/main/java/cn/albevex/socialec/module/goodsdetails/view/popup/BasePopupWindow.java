/*
 * Base for bottom-sheet style popups: full screen width, content height, focusable, with a
 * transparent ColorDrawable background and a keyboard-resizing input mode. Subclasses set the
 * content and route background and close taps to onClick here. They show the panel with
 * showAtBottom or showAsDropDown, and both record the anchor returned by getAnchor.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import cn.albevex.socialec.R;

public class BasePopupWindow extends PopupWindow implements View.OnClickListener {
	protected boolean dismissOnClick = true;
	protected Activity activity;
	protected View anchorView;

	public BasePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	public void showAtBottom(View anchor) {
		showAt(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	public void showAt(View anchor, int gravity) {
		this.anchorView = anchor;
		showAtLocation(anchor, gravity, 0, 0);
	}

	public View getAnchor() {
		return anchorView;
	}

	/**
	 * Starts the view one parent height below its place and slides it up to rest over 300 ms.
	 * setAnimation only attaches the animation, so it runs when the view is next drawn.
	 */
	public void slideIn(View view) {
		TranslateAnimation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT,
				(float) 1.0, Animation.RELATIVE_TO_PARENT, 0.0f);
		mShowAction.setDuration(300L);
		view.setAnimation(mShowAction);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void showAsDropDown(View anchor) {
		anchorView = anchor;
		// From API 24 the height is fixed to the space below the anchor's visible bottom edge. For
		// example, a 1920 px screen with the anchor's bottom at 300 gives 1620 px.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;

			int height = screenHeight - visibleFrame.bottom;
			setHeight(height);
		}
		super.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View view) {
		// Tapping the background or the close control dismisses the popup; any other id is left to
		// subclasses.
		switch (view.getId()) {
		case R.id.pop_bglayout:
		case R.id.pop_close:
			dismiss();
			break;
		default:
			break;
		}
	}

}
