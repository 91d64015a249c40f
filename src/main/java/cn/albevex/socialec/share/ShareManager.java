/*
 * Shows the share popup and sends a Share to WeChat chat or timeline. showPopup builds a
 * ShareRecycleViewPopupWindow and passes it this manager. The popup's choices lead to shareWeChat
 * or shareWeChatTimeline, which fill in a WeChat type when none is set and hand the Share to
 * WeChatShareHelper. openCount, reset by the dismiss listener, keeps a second popup from opening
 * over the first.
 */
package cn.albevex.socialec.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.albevex.socialec.share.bean.Share;
import cn.albevex.socialec.share.view.ShareRecycleViewPopupWindow;
import cn.albevex.socialec.share.wechat.WeChatShareHelper;

/**
 * 统一分享的管理入口
 */
public class ShareManager {

    private Context context;

    private ShareRecycleViewPopupWindow popupWindow;

    private Share share;

    private View anchorView;

    /**
     * Bit flags passed to the popup; FLAG_ALL is 1 | 2 = 3.
     */
    public static int FLAG_SESSION = 1;

    public static int FLAG_TIMELINE = 2;

    public static int FLAG_ALL = FLAG_SESSION | FLAG_TIMELINE;

    public int openCount = 0;

    /**
     * Leaves share null, so showPopup opens nothing for an instance built this way.
     */
    public ShareManager(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public ShareManager(Context context, View anchorView, Share share) {
        this.context = context;
        this.anchorView = anchorView;
        this.share = share;
        // showPopup replaces this window with one built from its own flag.
        this.popupWindow = new ShareRecycleViewPopupWindow(context, this, FLAG_ALL, share);
    }

    public void showPopup(int flag) {
        // only the first call opens the popup until it is dismissed
        openCount++;
        // Example: the first and second calls give counts 1 and 2, so only the first opens. After
        // dismiss the count is 0, and the next call opens again. With share null the count keeps
        // rising and nothing opens.
        if (openCount == 1 && share != null) {
            popupWindow = new ShareRecycleViewPopupWindow(context, this, flag, share);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    openCount = 0;
                }
            });
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void shareWeChat(Share share) {
        // Type 0 means unset, and a type already set is kept. Without a mini program id the type
        // becomes 1; with one it becomes 5. Share mode 2 overrides either with 2. The passed Share
        // is changed in place.
        if (share.getWeChatType() == 0) {
            if (TextUtils.isEmpty(share.getMshareMiniId())) {
                share.setWeChatType(1);
            } else {
                share.setWeChatType(5);
            }
            if (share.getShareMode() == 2) {
                share.setWeChatType(2);
            }

        }
        WeChatShareHelper weChatShareHelper = new WeChatShareHelper(context);
        weChatShareHelper.share(share, false);
    }

    public void shareWeChatTimeline(Share share) {
        if (share.getWeChatType() == 0) {
            // Timeline never gets the mini program type: it gets 1, or 2 in share mode 2.
            share.setWeChatType(1);
            if (share.getShareMode() == 2) {
                share.setWeChatType(2);
            }
        }
        WeChatShareHelper weChatShareHelper = new WeChatShareHelper(context);
        // Same helper call as shareWeChat, except the second argument is true.
        weChatShareHelper.share(share, true);
    }

}
