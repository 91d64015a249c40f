package cn.albevex.socialec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.albevex.socialec.R;

/**
 * Radio button that can draw either a small red dot or a red badge with a count at its top right;
 * the two are exclusive.
 */
public class TipButton extends RadioButton {
    /**
     * 是否显示提示
     */
    private boolean tipOn = false;
    /**
     * 是否显示未读信息的提示
     */
    private boolean messageOn = false;

    /**
     * 未读数字偏移量 （常规）
     */
    private int messageOffsetLong = 0;

    private int textOffsetY = 0;
    /**
     * 未读数字偏移量（1个字）
     */
    private int messageOffsetShort = 0;
    /**
     * 未读数字X方向偏移量
     */
    private int messageOffsetX;
    /**
     * Never null unless setMessage is passed null; onDraw calls length() on it.
     */
    private String message = "";

    private TipStyle tipStyle;
    private TipStyle messageStyle;

    private class TipStyle {
        int radius;
        int offsetY;
        int offsetX;
        int color;
        int textColor;

        TipStyle() {
            float scale = getContext().getResources().getDisplayMetrics().density;
            radius = (int) (4 * scale);
            offsetY = (int) (3 * scale);
            offsetX = (int) (3 * scale);
            color = ContextCompat.getColor(getContext(), R.color.tip_red);
        }

        /**
         * size is unused; this form exists to build the badge style, and it also sets the outer
         * badge offset fields as a side effect.
         */
        TipStyle(int size) {
            float scale = getContext().getResources().getDisplayMetrics().density;
            messageOffsetLong = (int) (9 * scale) + getContext().getResources().getDimensionPixelSize(R.dimen.dimen3);
            // Equals 9*density, so one-character text shifts left less than longer text.
            messageOffsetShort = messageOffsetLong - getContext().getResources().getDimensionPixelSize(R.dimen.dimen3);
            messageOffsetX = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen6);
            textOffsetY = (int) (4 * scale) + 1;

            radius = (int) getResources().getDimension(R.dimen.dimen9);
            offsetY = 0;
            offsetX = (int) (3 * scale);
            color = ContextCompat.getColor(getContext(), R.color.tip_red);
            textColor = ContextCompat.getColor(getContext(), R.color.white);
        }
    }

    public TipButton(Context context) {
        super(context);
        initStyles();
    }

    public TipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyles();
    }

    public TipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyles();
    }

    private void initStyles() {
        tipStyle = new TipStyle();
        // Must run before any draw, since both styles are dereferenced in onDraw.
        messageStyle = new TipStyle(9);
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            float cx = getWidth() - tipStyle.offsetX - tipStyle.radius;
            float cy = tipStyle.offsetY + tipStyle.radius;
            Drawable drawable = getCompoundDrawables()[1];
            if (drawable != null) {
                int iw = drawable.getIntrinsicWidth();
                if (iw > 0) {
                    // With a top drawable, the dot sits just right of the icon's right edge rather
                    // than the view's corner.
                    cx = getWidth() / 2 + iw / 2 + tipStyle.radius;
                }
            }
            Paint paint = getPaint();
            int oldColor = paint.getColor();
            paint.setColor(tipStyle.color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, tipStyle.radius, paint);
            // The paint is shared with the button text, so its colour is restored afterwards.
            paint.setColor(oldColor);
        }
        if (messageOn) {
            float cxTip = getWidth() - messageStyle.offsetX - messageStyle.radius;
            float cyTip = messageStyle.offsetY + messageStyle.radius;
            Drawable drawable = getCompoundDrawables()[1];
            if (drawable != null) {
                int iw = drawable.getIntrinsicWidth();
                if (iw > 0) {
                    cxTip = getWidth() / 2 + iw / 2 + messageStyle.radius;
                }
            }
            Paint paint = getPaint();
            int oldColor = paint.getColor();
            paint.setColor(messageStyle.color);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(messageStyle.color);
            canvas.drawCircle(cxTip - messageOffsetX, cyTip, messageStyle.radius, paint);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            // Text is left-anchored, so longer strings start further left to stay roughly centred
            // in the circle.
            if (message.length() > 1) {
                canvas.drawText(message, cxTip - messageOffsetLong, cyTip + textOffsetY, paint);
            } else {
                canvas.drawText(message, cxTip - messageOffsetShort, cyTip + textOffsetY, paint);
            }
            paint.setColor(oldColor);
        }

    }

    /**
     * 是否显示未读信息的提示
     *
     * @param on
     */
    public void setMessOn(boolean on) {
        // Turning the badge on or off always hides the dot.
        messageOn = on;
        tipOn = false;
        invalidate();
    }

    /**
     * 设置并显示数字提示
     *
     * @param message
     */
    public void setMessage(String message) {
        // Stored as given; empty text still shows the badge as an empty circle.
        this.message = message;
        if (!TextUtils.isEmpty(message)) {
            if (message.length() == 1) {
                this.message = message;
            }
        }
        messageOn = true;
        invalidate();
    }

    /**
     * 设置是否显示小红点
     *
     * @param on
     */
    public void setTipOn(boolean on) {
        // Dot and badge are exclusive, so any call hides the badge.
        tipOn = on;
        messageOn = false;
        invalidate();
    }
}
