/*
 * Pull-to-refresh header for a SmartRefreshLayout that swaps a drag indicator for a spinning bar.
 * While dragging, onMoving passes the offset to the indicator so its fill tracks the pull. On
 * release the indicator fades out over 250 ms, and on Refreshing the spinner appears and the
 * indicator is hidden at once, cancelling any fade. The animating flag is shared between fadeView
 * and the Refreshing case so that fades cannot overlap. A return to the idle or pull state shows
 * the indicator again.
 */
package cn.albevex.socialec.view.refresh;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.albevex.socialec.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SmartRefreshHeader extends RelativeLayout implements RefreshHeader {
    PullLoadingView pullView;
    private ProgressBar loadingBar;
    private boolean animating;
    /**
     * onFinish returns this as the delay before the header closes, and nothing here sets it to
     * anything but 1.
     */
    private int finishResult = 1;

    public SmartRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public SmartRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void fadeView(final View view, float fromAlpha, float toAlpha, int duration) {
        // While a fade is running, later requests are no-ops instead of restarting it, and a null
        // view or a negative duration is also ignored.
        if (animating || view == null || duration < 0) {
            return;
        }
        // Any target alpha other than 0 leaves the view visible once the fade ends.
        final int finalVisibility = toAlpha == 0 ? GONE : VISIBLE;
        animating = true;
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation only changes how the view is drawn, so its real visibility is set
                // here when it ends, and the flag is cleared for the next fade.
                view.setVisibility(finalVisibility);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private boolean isNotNull(Object object) {
        return object != null;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_smart_refresh_header, this, true);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        loadingBar.setIndeterminate(true);
        loadingBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.refresh_progress));
        // The state and move callbacks null-check these views before using them.
        pullView = (PullLoadingView) findViewById(R.id.iv_rotate);

    }


    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return finishResult;
    }


    public void reset() {
        finishResult = 1;
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
        loadingBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                if (isNotNull(loadingBar)) loadingBar.setVisibility(GONE);
                // This restores the indicator that the Refreshing case hid.
                if (isNotNull(pullView)) pullView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh:
                // Only the bar is touched here, and the indicator stays as the drag left it.
                if (isNotNull(loadingBar)) loadingBar.setVisibility(GONE);
                break;
            case RefreshReleased:
                // It fades out on release, and the Refreshing state then hides it outright. That
                // can cut the fade short, in which case the Refreshing state clears the animation.
                if (isNotNull(pullView)) fadeView(pullView, 1f, 0f, 250);
                break;
            case Refreshing:
                if (isNotNull(loadingBar)) loadingBar.setVisibility(VISIBLE);
                if (isNotNull(pullView)) {
                    pullView.clearAnimation();
                    // The flag is reset by hand so the guard in fadeView does not block the next
                    // release's fade.
                    animating = false;
                    pullView.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        if (isNotNull(pullView)) {
            // The raw pixel offset goes straight in, and PullLoadingView scales it by its own
            // bitmap height.
            pullView.setPullY(offset);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header moves with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }
}
