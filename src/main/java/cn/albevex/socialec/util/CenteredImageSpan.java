/*
 * Image span that centres its drawable vertically against the line's text. draw places the image
 * at the midpoint between ascent and descent, and getSize resizes the line metrics so the line is
 * about as tall as the image.
 */
package cn.albevex.socialec.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
* @Description 在TextView 中居中显示图片
*/
public class CenteredImageSpan extends ImageSpan {

    /**
     * Holds ALIGN_CENTER, the same constant the constructor passes, so draw takes the centering
     * branch.
     */
    private int alignCenter = ALIGN_CENTER;

    public CenteredImageSpan(Drawable d) {
        super(d, ALIGN_CENTER);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // This is the default offset, which bottom-aligns the drawable. The branches below
        // override it.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            transY -= metricsInt.descent;
        } else if(mVerticalAlignment == alignCenter){
            // The midpoint between the ascent and descent lines, minus half the drawable height.
            // Example: y=50, ascent=-20, descent=5, drawable height 20 gives (55+30)/2=42, then
            // 42-10=32, so the drawable spans 32 to 52 and is centred at 42.
            transY = (y + metricsInt.descent+ y + metricsInt.ascent )/2 - b.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 以图片中线为基准调整行的上下边界
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: drawable height 40 and font height 32 give top=20-8=12 and bottom=28. The
            // ascent becomes -28 and the descent 12, which spans 40, the image height.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The advance width is the right edge of the drawable bounds.
        return rect.right;
    }
}
