package cn.albevex.socialec.base;

import android.app.Activity;
import android.view.View;

/**
 * The app's bottom popup, the same as the goods-detail one, under the name the order and invite
 * popups use.
 */
public class BasePopupWindow extends cn.albevex.socialec.module.goodsdetails.view.popup.BasePopupWindow {

    public BasePopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * Returns the same as getAnchor().
     */
    public View getAnchorView() {
        return getAnchor();
    }
}
