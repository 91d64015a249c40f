/*
 * Configures the list's IndexScroller so that auto-hide follows isEnable.
 */
package cn.albevex.socialec.module.user.choose.view;

import android.content.Context;
import android.util.AttributeSet;

public class ContactListViewImpl extends ContactListView {

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initScroller() {
        scroller = new IndexScroller(getContext(), this);
        scroller.setAutoHide(isEnable);
        scroller.setShowBackground(true);
        scroller.setIndicatorColor(-1);
        // hide() acts only in state 2, so a new scroller in state 0 stays hidden. show() moves
        // state 0 to state 1, which fades the scroller in.
        if (isEnable)scroller.hide();else scroller.show();
    }
}
