/*
 * Inflates the empty-state layout into itself on construction; it has no binding logic and only a
 * single-argument constructor.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;

import cn.albevex.socialec.R;
import cn.albevex.socialec.view.AdapterItemView;

public class InvateEmtryView2 extends AdapterItemView {

    public InvateEmtryView2(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.invate_item_emtry, this);
    }
}
