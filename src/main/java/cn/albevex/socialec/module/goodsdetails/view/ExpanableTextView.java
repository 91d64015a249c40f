/*
 * Text view that reports whether its text would overflow. It compares the text's width, measured
 * as one line, with the padded width multiplied by the maximum number of lines.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExpanableTextView extends AppCompatTextView {

    /**
     * Updated on every text change. Before the first layout the width is 0, so any text with a
     * measured width above 0 is marked as cut.
     */
    public boolean isCut = false;

    public ExpanableTextView(Context context) {
        super(context);
    }

    public ExpanableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpanableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean checkOverflow() {
        return getPaint().measureText(getText().toString()) > (getAvailableWidth() * getMaxLines());
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Recomputes from the current width and text instead of reading isCut, so the answer stays
     * correct after a layout that happens later.
     */
    public boolean getIsCut(){
        return checkOverflow();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        isCut = checkOverflow();
    }

}
