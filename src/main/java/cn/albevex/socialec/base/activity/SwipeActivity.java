/*
 * Lets the user drag an activity's content to the right from the left edge to close it. In
 * onPostCreate the inner layout moves the window's content into itself, above a dimming mask. Its
 * touch handling detects a mostly horizontal drag, slides the content and fades the mask. On
 * release it either animates the content back or slides it off and finishes the activity. finish()
 * checks whether a swipe already moved the content away, so a swipe-driven close skips the usual
 * exit transition, and a plain close from a new task plays the slide-out animation first.
 */
package cn.albevex.socialec.base.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;

/**
 * 可以左滑的activity
 */

public class SwipeActivity extends BaseMvpActivity{

    /**
     * Created by SwipeLayout.attachToActivity and faded by moveContent; stays null until then.
     */
    private View maskView;
    protected boolean swipeBackEnabled = true;
    /**
     * When set, a down anywhere counts as an edge touch; onCreate clears it, leaving only the
     * edgeSize check.
     */
    protected boolean edgeOnly = true;
    /**
     * Set in onCreate when the launching intent carries FLAG_ACTIVITY_NEW_TASK; finish() then
     * slides the content out before closing.
     */
    private boolean fromNewTask = false;
    /**
     * Set just before the out-animation calls finish(), telling finish() the content is already
     * off screen.
     */
    private boolean finishedBySwipe = false;
    /**
     * Added to a touch's y before comparing it with the layout height; touches pushed past the
     * height skip swipe detection.
     */
    protected int topOffset = 0;
    private SwipeLayout swipeLayout;

    /**
     * Full width in pixels of the default display; the halfway test in handleFling and the mask
     * fade are scaled by it.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    private class SwipeLayout extends FrameLayout {

        private boolean dragging = false;
        private boolean edgeTouch = false;
        private int touchSlop;
        private int screenWidth;
        private int edgeSize;
        private float downX;
        private float downY;
        private VelocityTracker velocityTracker;
        private Drawable shadowDrawable;
        /**
         * Full animation time in ms; fast animations scale it by the share of the screen left to
         * travel, with a floor of 100 ms.
         */
        private final int animDuration = 300;
        private ValueAnimator animator;
        private Activity activity;
        private View contentView;

        public SwipeLayout(Context context) {
            super(context);
        }

        /**
         * Slides the content from its current offset back to 0: the animated fraction runs from 1
         * to 0 and multiplies the starting offset. In fast mode the time is proportional to that
         * offset, e.g. 270 px on a 1080 px screen gives 300*270/1080 = 75 ms, raised to the 100 ms
         * floor.
         */
        private void animateRestore(boolean fast) {
            cancelAnimation();
            final float contentOffset = getContentOffset();
            animator = ValueAnimator.ofFloat(1, 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (float) animation.getAnimatedValue();
                    moveContent(offset * contentOffset);
                }
            });
            int duration = fast ? (int) (animDuration * getContentOffset() / screenWidth) : animDuration;
            duration = duration < 100 ? 100 : duration;
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

        /**
         * Projects where the content would be after animDuration ms at the release velocity (px/s)
         * and compares that with half the screen. Moving right, it closes unless both the current
         * and projected offsets are short of halfway: on a 1080 px screen at offset 400 with 1000
         * px/s, 400 + 1000*300/1000 = 700 > 540, so it closes. With zero or leftward velocity it
         * closes only if both are past halfway.
         */
        private void handleFling(float velocityX) {
            float offset = getContentOffset() + velocityX * animDuration / 1000;
            if (velocityX > 0) {
                if (getContentOffset() < screenWidth / 2 && offset < screenWidth / 2) {
                    animateRestore(false);
                } else {
                    animateOutAndFinish(true);
                }
            } else {
                if (getContentOffset() > screenWidth / 2 && offset > screenWidth / 2) {
                    animateOutAndFinish(false);
                } else {
                    animateRestore(true);
                }
            }
        }

        /**
         * Slides the content from its current offset to the screen width; endPosition is the
         * distance still to travel, so fraction 1 lands exactly on screenWidth. When the animation
         * ends it marks finishedBySwipe and calls finish(), which then closes with no transition;
         * this is skipped if the activity is already finishing.
         */
        private void animateOutAndFinish(boolean fast) {
            cancelAnimation();
            final float startPosition = getContentOffset();
            final float endPosition = screenWidth - startPosition;
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = ((float) animation.getAnimatedValue()) * endPosition + startPosition;
                    moveContent(offset);
                }
            });
            int duration = fast ? (int) (animDuration * (screenWidth - getContentOffset()) / screenWidth) : animDuration;
            duration = duration < 100 ? 100 : duration;
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!activity.isFinishing()) {
                        finishedBySwipe = true;
                        activity.finish();
                    }
                }

                @Override

                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            animator.start();
        }

        /**
         * Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
         * would otherwise let a cancelled out-animation finish the activity.
         */
        public void cancelAnimation() {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }

        /**
         * Positions the content at offset px, truncated, and redraws so drawChild moves the shadow
         * with it. The mask fades linearly: offset 0 gives alpha 1, half the screen gives 0.5, and
         * the full width gives 0.
         */
        public void moveContent(float offset) {
            final int offsetPx = (int) offset;
            if (contentView != null) {
                contentView.setX(offsetPx);
            }
            invalidate();
            if (maskView != null) {
                maskView.setAlpha(1 - offset / screenWidth);
            }
        }

        /**
         * Must run once the window's content exists, hence its call from onPostCreate.
         */
        public void attachToActivity(Activity activity) {
            this.activity = activity;
            screenWidth = getScreenWidth(activity);
            shadowDrawable = activity.getResources().getDrawable(R.drawable.left_shadow);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            final float density = metrics.density;
            // A down within 20 dp of the left edge counts as an edge touch, and a move must exceed
            // 5 dp horizontally to start a drag.
            edgeSize = (int) (20 * density);
            touchSlop = (int) (5 * density);
            // Being clickable makes the FrameLayout's onTouchEvent return true, so this layout
            // keeps receiving the gesture after it intercepts it.
            setClickable(true);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            contentView = decor.getChildAt(0);
            // The opaque background keeps the mask hidden behind the content until the content
            // slides away.
            contentView.setBackgroundColor(getResources().getColor(R.color.white));
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The content is reparented: it is taken from the decor and put into this layout,
            // filling it, and this layout takes the content's old layout params. The mask is added
            // to the decor before this layout, so it draws beneath it.
            decor.removeView(contentView);
            addView(contentView, contentParams);
            maskView = new View(activity);
            maskView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
            decor.addView(maskView, contentParams);

            decor.addView(this, params);

        }

        /**
         * Current content x in px, or 1 when there is no content view.
         */
        public float getContentOffset() {
            return contentView != null ? contentView.getX() : 1.0f;
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
            boolean result;
            // Swipe detection runs only while it is enabled, within the height bound and before a
            // drag begins. Once dragging, events pass straight through and onInterceptTouchEvent
            // routes them to onTouchEvent.
            if (swipeBackEnabled && event.getY() + topOffset <= getHeight() && !dragging) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        edgeTouch = false;
                        dragging = false;
                        if (edgeOnly || downX < edgeSize) {
                            edgeTouch = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (edgeTouch) {
                            // dx and dy are measured from the previous event, since downX and
                            // downY are updated on each move, so the slop has to be crossed within
                            // one move.
                            float dx = event.getX() - downX;
                            float dy = event.getY() - downY;
                            downX = event.getX();
                            downY = event.getY();
                            // Starts a drag only for a rightward move past touchSlop that is more
                            // than three times the vertical move: dx 12, dy 3 starts one, while dx
                            // 12, dy 5 does not. Returning true consumes this move.
                            if (dx > touchSlop && dx > Math.abs(dy) * 3) {
                                dragging = true;
                                velocityTracker = VelocityTracker.obtain();
                                return true;
                            }
                        }
                }
                result = super.dispatchTouchEvent(event);
            } else {
                result = super.dispatchTouchEvent(event);
            }
            return result;
        }

        @Override
        protected boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
            // The shadow is drawn after the child and ends exactly at the current offset, so it
            // sits just left of the content's edge.
            boolean result = super.drawChild(canvas, child, drawingTime);
            int shadowWidth = shadowDrawable.getIntrinsicWidth();
            int left = (int) getContentOffset() - shadowWidth;
            shadowDrawable.setBounds(left, child.getTop(), left + shadowWidth, child.getBottom());
            shadowDrawable.draw(canvas);
            return result;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Once dragging, intercepting takes the gesture from the children, which receive a
            // cancel, and sends the rest of it to onTouchEvent.
            return dragging || super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (dragging) {
                float dx;
                velocityTracker.addMovement(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = event.getX() - downX;
                        downX = event.getX();
                        // The content follows the finger but is clamped at 0, so it never moves
                        // left of its resting place.
                        moveContent(Math.max(dx + getContentOffset(), 0));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Velocity is in px per second, capped at 20000. The tracker is recycled
                        // here, and a new one is obtained for the next drag.
                        velocityTracker.computeCurrentVelocity(1000, 20000);
                        dragging = false;
                        handleFling(velocityTracker.getXVelocity());
                        velocityTracker.recycle();
                        break;
                }
            }
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void finish() {
        // Swipe disabled: a normal slide-out transition. Already swiped away: no transition.
        // Launched in a new task: animate out first, whose end calls finish again with
        // finishedBySwipe set. Otherwise: stop any swipe animation and close with the slide-out
        // transition.
        if (!swipeBackEnabled) {
            super.finish();
            overridePendingTransition(R.anim.no_animation, R.anim.right_out);
        } else if (finishedBySwipe) {
            super.finish();
            overridePendingTransition(0, 0);
        } else if (fromNewTask) {
            swipeLayout.animateOutAndFinish(true);
        } else {
            swipeLayout.cancelAnimation();
            super.finish();
            overridePendingTransition(R.anim.no_animation, R.anim.right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is created here but attached in onPostCreate.
        swipeLayout = new SwipeLayout(this);
        edgeOnly = false;
        fromNewTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) > 0;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeLayout.attachToActivity(this);
    }

}
