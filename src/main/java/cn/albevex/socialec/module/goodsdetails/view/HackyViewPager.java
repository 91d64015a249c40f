/*
 * ViewPager that swallows IllegalArgumentException thrown during touch interception, and that can
 * block all scrolling through a switch.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    private boolean scanScrollEnabled = true;

    public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the base class throws, the stack trace is printed and the event is reported as not
		// intercepted.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		// While disabled, every scrollTo call is ignored, so the pager does not move, whether the
		// scroll comes from a swipe or from code.
		if (scanScrollEnabled){
			super.scrollTo(x, y);
		}
	}

	public void setScanScroll(boolean scanScroll){
		this.scanScrollEnabled = scanScroll;
	}

}
