/*
 * A vertical container that builds three hidden child views in code: an explain view, a fans view
 * and an empty view. Each bind shows one of the first two, depending on the type. The empty view
 * appears only through showEmptyView, and bind never hides it, so once shown it stays visible
 * beside whichever content view bind picks.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.albevex.socialec.view.AdapterItemView;

public class InvateContentView extends AdapterItemView {

    InvateExplainView2 explainView;
    InvateFansView2 fansView;
    InvateEmtryView2 emptyView;

    public InvateContentView(Context context) {
        super(context);
        initViews();
    }

    public InvateContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InvateContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by every constructor after super; children are added in the order explain, fans,
     * empty, which is their top-to-bottom order in this vertical layout.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        explainView = new InvateExplainView2(context);
        explainView.setVisibility(View.GONE);
        addView(explainView);
        fansView = new InvateFansView2(context);
        fansView.setVisibility(View.GONE);
        addView(fansView);
        emptyView = new InvateEmtryView2(context);
        emptyView.setVisibility(View.GONE);
        addView(emptyView);
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void bind(Object data, int type, int tabIndex) {
        super.bind(data, type, tabIndex);
        // Type 1 selects the explain view. Any other value selects the fans view, and data is
        // passed unchanged to the chosen child's bind.
        if (type == 1) {
            explainView.setVisibility(VISIBLE);
            fansView.setVisibility(GONE);
            explainView.bind(data);
        } else {
            explainView.setVisibility(GONE);
            fansView.setVisibility(VISIBLE);
            fansView.bind(data);
        }
    }
}
