/*
 * Offers share actions for an invite: share to a WeChat chat or timeline through ShareManager,
 * copy the share link, hand off to a save-image listener, or close. The share and link actions use
 * the Share object stored by setDetails. Every click, whether matched by a case or not, dismisses
 * the popup afterwards.
 */
package cn.albevex.socialec.module.invate.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BasePopupWindow;
import cn.albevex.socialec.share.ShareManager;
import cn.albevex.socialec.share.bean.Share;
import util.ClipboardUtils;

public class SharePopup extends BasePopupWindow {

    private TextView titleText, durationText;
    private Share share;
    OnSaveListener saveListener;

    public SharePopup(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.invate_popup_share, null);
        setContentView(view);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        durationText = (TextView) view.findViewById(R.id.tv_duration);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_pyquan).setOnClickListener(this);
        view.findViewById(R.id.share_link).setOnClickListener(this);
        view.findViewById(R.id.save_img).setOnClickListener(this);
        view.findViewById(R.id.pop_close).setOnClickListener(this);
    }

    /**
     * Type 1 puts the amount into the title after a currency prefix and leaves the subtitle as
     * laid out. Any other type replaces both title and subtitle with fixed texts and ignores
     * amount.
     */
    public void setDetails(int type, String amount, Share share) {
        if (type == 1) {
            titleText.setText("赚¥" + amount);
        } else {
            durationText.setText("邀请专属粉丝");
            titleText.setText("赚取收益");
        }

        this.share = share;
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_wechat:
                // A new ShareManager is built on each tap, anchored to the popup's anchor view.
                new ShareManager(activity, getAnchorView()).shareWeChat(share);
                break;
            case R.id.share_pyquan:
                new ShareManager(activity, getAnchorView()).shareWeChatTimeline(share);
                break;
            case R.id.share_link:
                //复制链接
                ClipboardUtils.copyText(activity, share.getMshareUrl());
                break;
            case R.id.save_img:
                // Without a listener the tap only dismisses the popup.
                if (saveListener != null) {
                    saveListener.onSave();
                }
                break;
            default:
                break;
        }
        dismiss();
    }
}
