/*
 * Share sheet for a goods detail page with three share targets: WeChat chat, WeChat timeline and
 * copying the share link. A fourth button is passed to the caller's OnShareListener. Callers fill
 * it through bindShareInfo, or through setTitle, setShareType and setShare, before the user taps.
 * Every share button ends by dismissing the popup.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsBaseInfoBean;
import cn.albevex.socialec.share.ShareManager;
import cn.albevex.socialec.share.bean.Share;
import util.ClipboardUtils;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {
    protected Context context;
    private TextView titleView;
    private TextView shareTypeView;
    /**
     * This is the payload for the WeChat and link buttons. It stays null until setShare or
     * bindShareInfo runs, so it must be set before those buttons are tapped.
     */
    private Share share;
    /**
     * Optional. When it is null, the share_quan button only dismisses the popup.
     */
    private OnShareListener listener;

    public SharePopupWindow(Activity context) {
        super(context);
        this.context = context;
        View popupView = LayoutInflater.from(context).inflate(R.layout.goodsdetails_popupwindow_share, null);
        titleView = (TextView) popupView.findViewById(R.id.details_pop_title);
        popupView.findViewById(R.id.pop_bglayout).setOnClickListener(this);
        popupView.findViewById(R.id.pop_layout).setOnClickListener(this);
        popupView.findViewById(R.id.pop_close).setOnClickListener(this);
        popupView.findViewById(R.id.share_wechat).setOnClickListener(this);
        popupView.findViewById(R.id.share_pyquan).setOnClickListener(this);
        popupView.findViewById(R.id.share_link).setOnClickListener(this);
        shareTypeView = popupView.findViewById(R.id.share_quan);
        shareTypeView.setOnClickListener(this);
        setContentView(popupView);
        slideIn(popupView.findViewById(R.id.pop_layout));
    }

    /**
     * 根据状态进行切换
     * @param shareType 1 是保存图片，其他为一键发圈
     */
    public void setShareType(int shareType){
        // Only the value 1 picks the save-image label. Every other value, including 0 and
        // negatives, falls to the post label.
        if (shareType == 1) {
            shareTypeView.setText("保存图片");
        } else {
            shareTypeView.setText("一键发圈");
        }
    }

    public void setTitle(SpannableStringBuilder title){
        titleView.setText(title);
    }

    /**
     * Builds the title, the share_quan label and the payload from the goods bean in a single call.
     * A null bean is not handled.
     */
    public void bindShareInfo(GoodsDetailsBaseInfoBean bean,String shareMoney){
        // A money title needs both flags equal to 1 and a non-empty shareMoney. Every other case
        // shows the plain share title.
        if(bean.getIs_distribution_goods()==1 && bean.getIs_dt_user()==1) {
            if (!TextUtils.isEmpty(shareMoney)) {
                SpannableStringBuilder style=new SpannableStringBuilder();
                style.append(String.format(context.getResources().getString(R.string.goodsdetails_pop_shareMoney),shareMoney));
                // The color span covers only the formatted money text. It is applied before the
                // prefix is inserted at 0, and an exclusive span start does not take in text
                // inserted before it. So the inserted prefix stays in the default color.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.goods_red)),0,style.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.insert(0,context.getResources().getString(R.string.goodsdetails_pop_share)+" ");
                titleView.setText(style);
            }else {
                titleView.setText("分享");
            }
        }else{
            titleView.setText("分享");
        }
        // Uses the same rule as setShareType: share_type 1 gives the save-image label, any other
        // value gives the post label.
        if(bean.getShare_type()==1){
            shareTypeView.setText("保存图片");
        }else{
            shareTypeView.setText("一键发圈");
        }
        setShare(bean.getShare());
    }

    public void setListener(OnShareListener listener){
        this.listener=listener;
    }

    public void setShare(Share share) {
        this.share=share;
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first for every click, including the background and close views,
        // before the share buttons are matched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.share_wechat:
                // A new ShareManager is built on each tap, using this window's anchor.
                new ShareManager(context, getAnchor()).shareWeChat(share);
                dismiss();
                break;
            case R.id.share_pyquan:
                new ShareManager(context, getAnchor()).shareWeChatTimeline(share);
                dismiss();
                break;
            case R.id.share_link:
                // Copies only the share's mshareUrl to the clipboard. Nothing is sent to the
                // listener.
                ClipboardUtils.copy(context,share.getMshareUrl());
                dismiss();
                break;
            case R.id.share_quan:
                // Here the popup sends the tap to the caller instead of sharing anything itself.
                if(listener!=null) {
                    listener.onShareAction();
                }
                dismiss();
                break;
        }
    }

    public interface OnShareListener{
        void onShareAction();
    }
}
