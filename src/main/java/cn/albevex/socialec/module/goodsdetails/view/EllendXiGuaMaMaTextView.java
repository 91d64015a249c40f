/*
 * Text view that, on each draw, checks whether its text is too wide to fit and, if so, replaces
 * the text with a version ending in an ellipsis. The check uses the text's width measured as one
 * line, compared against the padded width multiplied by the maximum number of lines.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.albevex.socialec.view.XiGuaMaMaTextView;

public class EllendXiGuaMaMaTextView extends XiGuaMaMaTextView {

    public EllendXiGuaMaMaTextView(Context context) {
        super(context);
    }

    public EllendXiGuaMaMaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
        }
    }

    public EllendXiGuaMaMaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CharSequence ellipsizeText(CharSequence text) {
        // The width budget is 80 px less than the full space. For example, a 300 px padded width
        // with 2 lines gives 600 - 80 = 520 px of text before "…".
        return TextUtils.ellipsize(text, getPaint(), getAvailableWidth() * getMaxLines() - 80, TextUtils.TruncateAt.END);
    }

    private boolean copyText() {
        // Measures the whole text as a single line, so line breaks caused by wrapping are not
        // taken into account.
        return getPaint().measureText(getText().toString()) > (getAvailableWidth() * getMaxLines());
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The shortened text is narrower than the limit, so the draw that follows this setText
        // finds no overflow and leaves the text as it is.
        if (copyText()) {
            setText(ellipsizeText(getText()));
        }

        super.onDraw(canvas);
    }
}
