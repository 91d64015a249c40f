/*
 * Full-screen popup that lists three share targets in a four-column grid and acts on the one the
 * user taps. The constructor builds the item list, sizes the cells from the screen width, wires
 * the adapter through setupRecycler and shows optional HTML tips. When the share defines a custom
 * type callback, a tap hands the share, the item type and a callback to MMWebActivity. Otherwise
 * the tap dismisses the popup and shares to WeChat or Moments through ShareManager, or copies the
 * URL with ClipboardUtils.
 */
package cn.albevex.socialec.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.albevex.socialec.R;
import cn.albevex.socialec.share.ShareManager;
import cn.albevex.socialec.share.bean.Share;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;
import cn.albevex.socialec.web.MMWebActivity;
import util.ClipboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗 recycleView
 */
public class ShareRecycleViewPopupWindow extends PopupWindow implements View.OnClickListener, Animation.AnimationListener {

    /**
     * type is the action code read on click: 1 WeChat, 2 Moments, 3 copy link.
     */
    static class ShareBean implements Serializable {

        public ShareBean(int type, int custemtype, String name, int resId) {
            this.type = type;
            this.name = name;
            this.resId = resId;
            this.custemtype = custemtype;
        }
        public String name;
        public int type;
        public int resId;
        public boolean isSelect;
        public int custemtype;
    }

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private int spanCount;
    private List<ShareBean> shareItems;
    private Context context;
    private int itemWidth;
    private ShareManager shareHelper;

    private View cancelButton;

    private boolean dismissing;

    private List<View> focusViews = new ArrayList<View>();

    private List<Animation> showAnimations = new ArrayList<Animation>();
    private List<Animation> hideAnimations = new ArrayList<Animation>();
    private ShareCallback callback;
    private Share share;
    LinearLayout tipsLayout;
    private WebView tipsWebView;

    /**
     * mshareBean must not be null, because its tipsHtml is read below. populateItems runs before
     * setupRecycler because the adapter is built over that same shareItems list.
     */
    public ShareRecycleViewPopupWindow(Context context, @NonNull ShareManager shareHelper, int platform, Share mshareBean) {
        super(context);
        this.context = context;
        this.shareHelper = shareHelper;
        View view = LayoutInflater.from(context).inflate(R.layout.share_pw_list, null);
        shareItems = new ArrayList<>();
        share = mshareBean;
        populateItems(platform);
        spanCount = 4;
        // Integer division: a 1080-pixel-wide screen gives 270-pixel cells, and a 1081-pixel
        // screen also gives 270.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / spanCount;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        initCallback();
        setupRecycler();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        // This full-screen height replaces the one setupRecycler set from the not-yet-measured
        // RecyclerView, because setupRecycler ran earlier.
        setHeight(LayoutParams.MATCH_PARENT);
        cancelButton = view.findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(this);
        focusViews.add(recyclerView);
        focusViews.add(cancelButton);
        tipsLayout = (LinearLayout) view.findViewById(R.id.mTipsLayout);
        tipsWebView = (WebView) view.findViewById(R.id.mWebView);
        // Null or empty tipsHtml hides the tips area. Otherwise the HTML is loaded as UTF-8 text
        // with no base URL and the area is shown.
        if (TextUtils.isEmpty(mshareBean.tipsHtml)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsWebView.loadDataWithBaseURL(null, mshareBean.tipsHtml, "text/html", "utf-8", null);
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加item
     */
    private void populateItems(int platform) {
        shareItems.add(new ShareBean(1, 1, "微信", R.drawable.share_wechat));
        shareItems.add(new ShareBean(2, 2, "朋友圈", R.drawable.share_pyquan));
        shareItems.add(new ShareBean(3, 3, "复制链接", R.drawable.share_link));
        // When called from the constructor the adapter is still null, so the first fill does not
        // notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecycler() {
        // 设置适配器
        adapter = new BaseRecyclerAdapter<>(context, shareItems);
        adapter.addItemViewDelegate(new ShareItemBinder(context, itemWidth));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, RecyclerViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View itemView, RecyclerViewHolder holder, int position) {
                // 设置了自定义回调时，交给网页页面处理
                if (share != null && !TextUtils.isEmpty(share.customTypeCallback) && context instanceof MMWebActivity) {
                    ((MMWebActivity) context).sendShareResult(share,shareItems.get(position).type,callback);
                } else {
                    onShareTypeSelected(shareItems.get(position).type);
                }
            }
        });
        // 设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        setHeight(recyclerView.getHeight());
    }

    private void onShareTypeSelected(int type) {
        // Dismisses first, so the popup is gone before WeChat is launched or the link is copied.
        dismiss();
        switch (type) {
            case 1:
                shareHelper.shareWeChat(share);
                break;
            case 2:
                shareHelper.shareWeChatTimeline(share);
                break;
            case 3:
                // Copies the inherited share URL; no message is shown here.
                ClipboardUtils.copy(context, share.getMshareUrl());
                break;
            default:
                break;
        }
    }

    public void initCallback() {
        // ShareCallback declares no methods, so this empty instance only serves as the object
        // passed to sendShareResult.
        callback = new ShareCallback() {} ;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void onAnimationEnd(Animation animation) {
        // Calls PopupWindow.dismiss directly, skipping this class's override, and clears the
        // dismissing flag.
        super.dismiss();
        dismissing = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Only the cancel button is registered with this listener, in the constructor.
            case R.id.bt_cancel: {
                dismiss();
                break;
            }
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface ShareCallback {

    }

}
