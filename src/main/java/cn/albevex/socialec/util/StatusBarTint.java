/*
 * Adds a colored view behind the status bar for activities with a translucent status bar on API 19
 * and later. The constructor decides translucency from the theme attribute or the window flag. If
 * the bar is translucent, it adds a hidden view, as tall as the status bar, to the top of the
 * decor view. The setters then change that view's color and visibility, and do nothing when the
 * bar is not translucent.
 */
package cn.albevex.socialec.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 用于Android4.4及以上版本，设置透明状态栏的工具集，实现状态栏着色效果。
 */
public class StatusBarTint {
    private View tintView;

    private boolean translucent;//是否启动状态栏transt
    private boolean visible;

    @TargetApi(19)
    public StatusBarTint(final Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // On older versions translucent stays false, so no view is added and both setters do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//安卓版本，是否为19及以上
            final TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
            });
            try {
                // Index 0 is the only attribute requested; the array is recycled in finally even
                // if reading fails.
                translucent = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // A flag set on the window in code also counts, even when the theme leaves the
            // attribute off.
            if ((params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                translucent = true;
            }
        }

        if (translucent) {
            // 为decorView添加着色view
            addTintView(activity, decorView);
        }


    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;

        // Falls back to 0 when the system dimension is not found, which gives the tint view zero
        // height.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            return statusBarHeight;
        } else {
            return 0;
        }

    }

    /**
     * 添加着色view
     */
    private void addTintView(Activity activity, ViewGroup decorView) {
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        // Starts as semi-transparent black and hidden; setTintVisible(true) is needed to show it.
        tintView.setBackgroundColor(0x99000000);
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    /**
     * 着色
     *
     * @param color
     */
    public void setTintColor(int color) {
        // tintView exists only when translucent is true, so this check keeps the setter away from
        // a null view.
        if (translucent) {
            tintView.setBackgroundColor(color);
        }
    }

    /**
     * 设置着色view是否可见
     *
     * @param visible
     */
    public void setTintVisible(boolean visible) {
        this.visible = visible;
        if (translucent) {
            tintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}
