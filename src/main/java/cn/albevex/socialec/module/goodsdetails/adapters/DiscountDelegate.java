/*
 * Shows one coupon row in the discount list. The row has a hanging label, a styled amount, the
 * condition, expiry and title text, a claim button, and a detail section that can be expanded or
 * collapsed. Only non-null CanMsg items with native type 2 are drawn here; the title and
 * empty-state delegates take types 1 and 3. A claim tap is handed to DiscountReceiveListener.
 * Expanding or collapsing flips the bean's isdown flag, so that state is stored on the data rather
 * than on the view.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsPrpmotionBean;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import me.grantland.widget.AutofitTextView;

public class DiscountDelegate implements ItemViewDelegate<GoodsDetailsPrpmotionBean.CanMsg>{

    /**
     * The activity supplies the resources for the currency symbol string. The listener is called
     * when a coupon's claim button is tapped.
     */
    public DiscountDelegate (Activity activity,DiscountReceiveListener receiveListener){
        this.activity = activity;
        this.receiveListener = receiveListener;
    }

    private Activity activity;
    private DiscountReceiveListener receiveListener;

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_discount_pop;
    }


    /**
     * Shrinks the characters from start (inclusive) to end (exclusive) to scale times the normal
     * text size. For example, content of length 3 with start 0, end 1 and scale 0.5f draws only
     * the first character at half size. SPAN_INCLUSIVE_EXCLUSIVE extends the span to text inserted
     * at its start but not at its end.
     */
    public SpannableString buildSpannable(String content, int start, int end, float scale) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new RelativeSizeSpan(scale), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final GoodsDetailsPrpmotionBean.CanMsg canMsg, int position) {
        // TextUtils.isEmpty treats null the same as "", so the label is hidden whenever there is
        // no text.
        if(!TextUtils.isEmpty(canMsg.getHanging_text())){
            holder.getView(R.id.hanging).setVisibility(View.VISIBLE);
            holder.setText(R.id.hanging, canMsg.getHanging_text());
        }else{
            holder.getView(R.id.hanging).setVisibility(View.GONE);
        }
        final AutofitTextView moneyView = (AutofitTextView)holder.getView(R.id.money);
        if(!TextUtils.isEmpty(canMsg.getDiscount_money())){
            // Promotion type 1 puts the currency symbol in front and halves the size of that first
            // character. Any other type appends the discount suffix character and halves only the
            // last character. For example, amount "8.5" becomes a 4-character string whose index 3
            // is shrunk.
            if(canMsg.getCoupon_promotion_type() == 1){
                String moneyStr = activity.getResources().getString(R.string.goodsdetails_symbol)+canMsg.getDiscount_money();
                moneyView.setText(buildSpannable(moneyStr,0,1,0.5f));
            }else{
                String moneyStr = canMsg.getDiscount_money()+"折";
                moneyView.setText(buildSpannable(moneyStr, moneyStr.length()-1, moneyStr.length(), 0.5f));
            }
        }else{
            // The text is cleared rather than left alone, so a reused holder does not show the
            // amount of another coupon.
            moneyView.setText("");
        }
        holder.setText(R.id.money_msg, canMsg.getCondition_text());
        holder.setText(R.id.discount_date, canMsg.getExpire_text());
        holder.setText(R.id.discount_msg, canMsg.getCoupon_title());
        holder.setText(R.id.coupon_detail, canMsg.getCoupon_detail());

        // Only status 1 shows a button. A coupon already received shows the received mark, and one
        // not yet received shows the claim button. Every other status hides both.
        switch (canMsg.getCoupon_status()){
            case 1:
                if(canMsg.isHaveReceive()){
                    holder.getView(R.id.receive).setVisibility(View.VISIBLE);
                    holder.getView(R.id.discount_up).setVisibility(View.GONE);
                }else{
                    holder.getView(R.id.receive).setVisibility(View.GONE);
                    holder.getView(R.id.discount_up).setVisibility(View.VISIBLE);
                    // The click listener captures this bind's canMsg and replaces any earlier one,
                    // so a tap claims the coupon that is currently bound.
                    holder.getView(R.id.discount_up).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            receiveListener.onReceive(canMsg);
                        }
                    });
                }
                break;
            default:
                holder.getView(R.id.receive).setVisibility(View.GONE);
                holder.getView(R.id.discount_up).setVisibility(View.GONE);
                break;
        }
        final ImageView pullDown = (ImageView)holder.getView(R.id.pull_down);
        // The arrow appears only when there is detail text to reveal.
        if(TextUtils.isEmpty(canMsg.getCoupon_detail())){
            pullDown.setVisibility(View.GONE);
        }else{
            pullDown.setVisibility(View.VISIBLE);
        }
        // Each tap reads the bean's isdown flag and flips it. When isdown was true, the detail
        // layout is hidden and the down arrow shown. When it was false, the layout is shown with
        // the up arrow.
        pullDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(canMsg.getIsdown()){
                    pullDown.setImageResource(R.drawable.coupon_arrowdown);
                    holder.getView(R.id.pull_down_layout).setVisibility(View.GONE);
                    canMsg.setIsdown(false);
                }else{
                    pullDown.setImageResource(R.drawable.coupon_arrowup);
                    holder.getView(R.id.pull_down_layout).setVisibility(View.VISIBLE);
                    canMsg.setIsdown(true);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(GoodsDetailsPrpmotionBean.CanMsg discountBean, int i) {
        // Accepts only non-null items whose native type is 2.
        return discountBean != null && discountBean.getNativetype() == 2;
    }

    /**********************************************uiinterface**********************************************/

    public interface DiscountReceiveListener{
        /**
         * Receives the coupon whose claim button was tapped. The button is only wired for status 1
         * coupons that have not been received.
         */
        void onReceive(GoodsDetailsPrpmotionBean.CanMsg canMsg);
    }
}
