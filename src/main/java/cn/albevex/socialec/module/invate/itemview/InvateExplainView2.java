/*
 * Inflates the explain layout into itself and, on bind, shows the shop bean's invite return money
 * in the money text view.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.view.AdapterItemView;

public class InvateExplainView2 extends AdapterItemView {

    public InvateExplainView2(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.invate_item_explain, this);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // Data must be the shop bean; any other type throws ClassCastException here.
        InvateShopBean bean = (InvateShopBean) data;
        TextView moneyText = (TextView) findViewById(R.id.tv_money);
        moneyText.setText(bean.getInvite_return_money());
    }
}
