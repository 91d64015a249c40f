/*
 * Inflates the fans layout and, on bind, fills in the invite code, fans count and total return
 * from the shop bean. It then wires the copy view to put the invite code on the clipboard.
 */
package cn.albevex.socialec.module.invate.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.invate.bean.InvateShopBean;
import cn.albevex.socialec.view.AdapterItemView;

import util.ClipboardUtils;

public class InvateFansView2 extends AdapterItemView {

    public InvateFansView2(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.invate_item_fans, this);
    }

    InvateShopBean shopBean;

    @Override
    public void bind(Object data) {
        super.bind(data);
        shopBean = (InvateShopBean) data;
        TextView icodeText = (TextView) findViewById(R.id.tv_icode);
        icodeText.setText(shopBean.getIcode());
        TextView fansNumText = (TextView) findViewById(R.id.tv_fansNumber);
        fansNumText.setText(shopBean.getFans_number() + "");
        TextView moneyText = (TextView) findViewById(R.id.tv_money);
        moneyText.setText(shopBean.getTotal_return() + "");
        // Each bind installs a new listener in place of the previous one. The listener reads the
        // shopBean field only at click time, so it copies the code from the most recent bind.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(context, shopBean.getIcode());
            }
        });
    }

}
