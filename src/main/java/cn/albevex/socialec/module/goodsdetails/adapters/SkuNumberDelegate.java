/*
 * Shows the quantity row of the SKU picker for BaseSkuBean items whose object type is not 0. The
 * title is always shown, and for types other than 1 a counter with minus and plus buttons appears.
 * The count is stored on the SkuNumberBean and kept between 1 and the SkuBean's limit_num. Each
 * accepted change writes the bean and then calls NumberChangeListener. The click handlers re-read
 * the bean on every tap rather than using values from bind time.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.BaseSkuBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuNumberBean;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

/**
 * SkuNumberBean
 */

public class SkuNumberDelegate implements ItemViewDelegate<BaseSkuBean> {

    private NumberChangeListener listener;
    private Activity activity;
    /**
     * Belongs to the delegate, not to any bean. After the limit toast it stays true until a
     * successful increment, so repeated taps at the limit show the toast only once.
     */
    private boolean limitToastShown = false;

    public SkuNumberDelegate(Activity activity, NumberChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_skunumber;
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSkuBean baseSkuBean, int position) {
        if (baseSkuBean instanceof SkuNumberBean) {
            final SkuNumberBean skuNumberBean = (SkuNumberBean) baseSkuBean;
            holder.setText(R.id.number_title, skuNumberBean.getTitle());
            // Object type 1 shows only the title, with the whole counter hidden.
            if(skuNumberBean.getObjectType() == 1){
                holder.getView(R.id.number_layout).setVisibility(View.GONE);
            } else{
                holder.getView(R.id.number_layout).setVisibility(View.VISIBLE);
                TextView msg = (TextView)holder.getView(R.id.number_msg);
                TextView number = (TextView)holder.getView(R.id.number_number);
                ImageView plus = (ImageView) holder.getView(R.id.number_plus);
                ImageView reduce = (ImageView) holder.getView(R.id.number_reduce);
                // A null SKU means nothing is in stock: count shows 0, minus is disabled, and plus
                // has its click listener cleared.
                if (skuNumberBean.getSkuBean() == null) {//暂无库存
                    msg.setText("");
                    number.setText("0");
                    plus.setImageResource(R.drawable.number_add);
                    plus.setOnClickListener(null);
                    reduce.setImageResource(R.drawable.number_subtract);
                    reduce.setEnabled(false);
                } else {//有库存
                    msg.setText(skuNumberBean.getSkuBean().getLimit_text());
                    // The plus icon is active only below limit_num. For example, number 3 with
                    // limit 5 is active, while number 5 is not; the listener is attached either
                    // way.
                    if (skuNumberBean.getNumber() < skuNumberBean.getSkuBean().getLimit_num()) {//可加
                        plus.setImageResource(R.drawable.number_addon);
                    } else {
                        plus.setImageResource(R.drawable.number_add);
                    }
                    // Minus is enabled only above 1, so this button cannot take the count below 1.
                    if (skuNumberBean.getNumber() > 1) {//可减
                        reduce.setImageResource(R.drawable.number_subtracton);
                        reduce.setEnabled(true);
                    } else {
                        reduce.setImageResource(R.drawable.number_subtract);
                        reduce.setEnabled(false);
                    }
                    number.setText(String.valueOf(skuNumberBean.getNumber()));
                    // Neither handler updates the number text or the icons; those only change on
                    // the next convert of this row.
                    plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The limit is checked again on each tap because the bean may have
                            // changed since bind. For example, with limit 2 and number 2, the tap
                            // shows the toast instead of incrementing.
                            if (skuNumberBean.getNumber() < skuNumberBean.getSkuBean().getLimit_num()) {
                                skuNumberBean.setNumber(skuNumberBean.getNumber() + 1);
                                // Resetting here lets the toast appear again the next time the
                                // limit is reached.
                                limitToastShown = false;
                                listener.onNumberChanged();
                            } else if(!limitToastShown){
                                limitToastShown = true;
                                ToastUtils.showToast(activity.getResources().getString(R.string.goodsdetails_skunumber_plus));
                            }
                        }
                    });
                    reduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // At the lower bound a tap does nothing and shows no message.
                            if (skuNumberBean.getNumber() > 1) {
                                skuNumberBean.setNumber(skuNumberBean.getNumber() - 1);
                                listener.onNumberChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean isForViewType(BaseSkuBean baseSkuBean, int i) {
        return baseSkuBean.getObjectType() != 0;
    }

    /**********************************************uiinterface**********************************************/

    public interface NumberChangeListener {
        /**
         * Called after each accepted increment or decrement, when the new count is already stored
         * on the bean.
         */
        void onNumberChanged();
    }
}
