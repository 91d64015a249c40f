/*
 * A ViewPager subclass with no behaviour of its own: both constructors pass straight to the
 * parent, so it pages exactly as ViewPager does.
 */
package cn.albevex.adsdk.adView.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager that hosts list ads; handed to ResponseListener2.onListAdsSuccess.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
