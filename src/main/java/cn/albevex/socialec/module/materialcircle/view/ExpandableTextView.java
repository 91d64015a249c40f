package cn.albevex.socialec.module.materialcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A material's text: collapsed to a few lines, a tap opens it in full and a second tap folds it
 * again. The listener hears each change, so a list can keep the state on its bean.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    /**
     * Lines shown while collapsed.
     */
    private static final int COLLAPSED_LINES = 5;

    private ExpandStateListener expandListener;
    private boolean expanded;

    public interface ExpandStateListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // The whole view is the tap target; setting a click listener also makes it clickable.
        setOnClickListener(this);
    }

    public void setExpandListener(ExpandStateListener listener) {
        this.expandListener = listener;
    }

    /** 1 shows the whole text, 0 the collapsed lines. */
    public void setExpandState(int state) {
        // Any state other than 1 collapses.
        expanded = state == 1;
        // Integer.MAX_VALUE lifts the line limit.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    @Override
    public void onClick(View v) {
        // The state flips first, so expanded already holds the new state when the listener hears
        // it.
        setExpandState(expanded ? 0 : 1);
        if (expandListener != null) {
            if (expanded) {
                expandListener.onExpand(this);
            } else {
                expandListener.onCollapse(this);
            }
        }
    }
}
