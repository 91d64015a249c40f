/*
 * Replaces a run of text with the same text drawn over a filled rounded rectangle, using its own
 * background and text colors. getSize reserves the text width plus 14dp. draw paints a rectangle
 * of the text width plus 10dp, inset 1dp at the top and bottom with 8dp corners, then draws the
 * text 5dp in from the left and 1dp above the baseline.
 */
package cn.albevex.socialec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import cn.albevex.socialec.util.ScreenUtil;

/**
 * 定制Span 背景
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private Context context;
    private int backgroundColor;
    private int textColor;

    public RoundedBackgroundSpan(Context context, int backgroundColor, int textColor) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // after drawing.
        int color = paint.getColor();

        paint.setColor(this.backgroundColor);
        // Example with dpToPx giving 20 for 10dp and 28 for 14dp: text measuring 40px gives a
        // rectangle from x to x+60 inside the 68px reserved by getSize, leaving 8px empty after
        // it.
        RectF rect = new RectF(x,     // left
                top + ScreenUtil.dpToPx(context, 1.0F), // top
                (int) paint.measureText(text, start, end) + ScreenUtil.dpToPx(context, 10.0F) + x, // right
                bottom - ScreenUtil.dpToPx(context, 1.0F)); // bottom
        canvas.drawRoundRect(rect, ScreenUtil.dpToPx(context, 8.0F), ScreenUtil.dpToPx(context, 8.0F), paint);

        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x + ScreenUtil.dpToPx(context, 5.0F), y - ScreenUtil.dpToPx(context, 1.0F),
                paint);

        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the line height comes from the surrounding text.
        return ((int) paint.measureText(text, start, end))
                + ScreenUtil.dpToPx(context, 14.0F);
    }

}
