/*
 * Shows one address in a list: its name plus a selection marker that is visible or hidden
 * depending on the bean's select flag. Every AddressIdBean item is accepted, and the delegate
 * keeps no state.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

public class AddressItemDelegate implements ItemViewDelegate<GoodsDetailsGetAddressListBean.AddressIdBean>{
    public AddressItemDelegate(Activity activity){
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_location_text;
    }

    @Override
    public void convert(RecyclerViewHolder holder, GoodsDetailsGetAddressListBean.AddressIdBean addressIdBean, int i) {
        holder.setText(R.id.location_name, addressIdBean.getName());
        // Both branches set the marker's visibility explicitly, so a holder bound earlier to a
        // selected address cannot keep showing the marker for an unselected one.
        if(addressIdBean.isSelect()){
            holder.getView(R.id.isselect).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.isselect).setVisibility(View.GONE);

        }
    }

    @Override
    public boolean isForViewType(GoodsDetailsGetAddressListBean.AddressIdBean addressIdBean, int i) {
        return true;
    }
}
