package cn.albevex.socialec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdaptiveImageView extends ImageView {

    public enum Type {
        WIDTH,
        HEIGHT
    }

    private Type type;

    /**
     * 宽高比
     */
    private int widthRatio, heightRatio;

    public AdaptiveImageView(Context context) {
        this(context, null);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按比例设置宽或高
     *
     * @param type 按宽还是按高设置
     * @param w    宽
     * @param h    高
     */
    public void setAspect(Type type, int w, int h) {
        // Relayout only when something changed, so repeated calls with the same aspect cost
        // nothing.
        if (this.type != type || widthRatio != w || heightRatio != h) {
            this.type = type;
            widthRatio = w;
            heightRatio = h;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With either ratio at zero (the default) the view measures exactly like a plain
        // ImageView; this also avoids dividing by zero.
        if (widthRatio > 0 && heightRatio > 0) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // type is only set by setAspect, which is the only way to make the ratios positive, so
            // it is non-null here.
            switch (type) {
                case WIDTH:
                    // Keeps the measured width and derives height, e.g. width 300 with ratio 4:3
                    // gives height 225; integer division rounds down.
                    h = heightRatio * w / widthRatio;
                    break;
                case HEIGHT:
                    w = widthRatio * h / heightRatio;
                    break;
            }
            // The result ignores the parent's measure spec, so it can exceed the space offered.
            setMeasuredDimension(w, h);
        }
    }

}
