package cn.albevex.socialec.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base row view for adapters; subclasses override whichever bind variant they need, both default
 * to doing nothing.
 */
public class AdapterItemView extends LinearLayout {

    public Context context;

    public AdapterItemView(Context context) {
        super(context);
        this.context = context;
    }

    public AdapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AdapterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so call it only on such
     * devices.
     */
    @TargetApi(21)
    public AdapterItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void bind(Object obj) {
    }

    /**
     * Range form of bind, presumably starting at from and spanning count items; ignored unless
     * overridden.
     */
    public void bind(Object obj, int from, int count) {

    }

}
