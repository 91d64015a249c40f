/*
 * Drives two top-right text buttons from JSON sent by page script; each shows either text or an
 * 18dp icon and runs an action on tap. The public calls only store the JSON and post a message.
 * The handler then parses into bean or bean1 and refreshes the matching TextView, so view changes
 * follow the order of the calls. Codes 0 and 1 show and hide the first button, and 2 and 3 the
 * second. add must supply the activity, view and both buttons first, and whoShare picks which
 * description getShareButtonInfor returns.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.listener.BaseListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewRightButtonUtil {

    private Activity mActivity;
    /**
     * Used for Glide and dp conversion; the constructor sets it, while the other references come
     * from add.
     */
    private Context mContext;
    private View mWebView;
    private TextView mRightButton, mRightButton1;
    private MyHandler mHandler = new MyHandler(this);
    private BaseListener baseListener;
    private String navRightButtonInfoString1;
    private String navRightButtonInfoString;
    /**
     * Parsed descriptions for the first and second button; each keeps its source JSON in
     * jsonString.
     */
    public ButtonInfor bean, bean1;
    /**
     * Set by callers to mark which button's data counts as the share source.
     */
    public int whoShare; //0->按钮1     1->按钮2


    public WebViewRightButtonUtil(Context context) {
        this.mContext = context;
    }

    public void add(Activity activity, View webView, TextView rightButton, TextView rightButton1) {
        this.mWebView = webView;
        this.mRightButton = rightButton;
        this.mRightButton1 = rightButton1;
        this.mActivity = activity;
    }

    private void showButton(String jsonString) {
        try {
            // Empty JSON keeps the previous bean and redraws it, unlike the bottom button, which
            // clears on empty input; a parse error logs and skips the redraw.
            if (!TextUtils.isEmpty(jsonString)) {
                bean = new Gson().fromJson(jsonString, ButtonInfor.class);
                bean.jsonString = jsonString;
            }
            showButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleHideButton() {
        if (mRightButton != null) {
            mRightButton.setVisibility(View.GONE);
        }
    }

    private void handleHideButton1() {
        if (mRightButton1 != null) {
            mRightButton1.setVisibility(View.GONE);
        }
    }

    private void showButton() {
        if (mRightButton != null) {
            if (bean == null) {
                mRightButton.setVisibility(View.GONE);
            } else {
                // Clears text and drawable first, so switching between icon and text leaves
                // nothing from the previous state.
                mRightButton.setText("");
                mRightButton.setCompoundDrawables(null, null, null, null);
                if (TextUtils.isEmpty(bean.icon)) {
                    mRightButton.setText(bean.text);
                    mRightButton.setVisibility(View.VISIBLE);
                } else {
                    // Icon buttons stay hidden until Glide delivers the drawable, which is
                    // requested at 96 by 96; if loading never succeeds, this branch does not make
                    // the button visible.
                    Glide.with(mContext).load(bean.icon).into(new SimpleTarget<Drawable>(96, 96) {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The update is posted to the view's message queue before the TextView
                            // is touched.
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // setCompoundDrawables draws only within explicit bounds, here
                                    // a square whose sides are ImageUtil.dip2px of 18.
                                    resource.setBounds(0, 0, ImageUtil.dip2px(mContext, 18), ImageUtil.dip2px(mContext, 18));
                                    mRightButton.setCompoundDrawables(resource, null, null, null);
                                    mRightButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });

                }
                // A new listener replaces the old one on each refresh and reads bean when tapped.
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UtilsViewEvent.isFastDoubleClick())
                            return;
                        // Type 1 only hides; 2 hides and opens waplink if it is http or https; 3
                        // runs jsmethod() when a name is set; 4 goes to toShare. Every tap that
                        // passes the double-click check then notifies navRightButtonInfo.
                        switch (bean.type) {
                            case 1:
                                hideButton();
                                break;
                            case 2:
                                hideButton();
                                if (isWebLink(bean.waplink)) {
                                    WebUtil.loadUrl(mWebView, bean.waplink);
                                }
                                break;
                            case 3:
                                if (bean.jsmethod != null)
                                    WebUtil.load(mWebView, bean.jsmethod + "()");
                                if (bean.ext != null) {
                                }
                                break;
                            case 4:
                                toShare();
                                break;
                            default:
                                break;
                        }
                        if (baseListener != null) {
                            baseListener.navRightButtonInfo(bean);
                        }
                    }
                });
            }
        }
    }

    private void toShare() {
    }

    private void toShare1() {
    }

    private static boolean isWebLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Same scheme test as the bottom button: trimmed, case-insensitive, and only http or
        // https.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Same parsing rules as showButton(String), applied to bean1 and the second button.
     */
    private void showButton1(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                bean1 = new Gson().fromJson(jsonString, ButtonInfor.class);
                bean1.jsonString = jsonString;
            }
            showButton1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showButton1() {
        if (mRightButton1 != null) {
            if (bean1 == null) {
                mRightButton1.setVisibility(View.GONE);
            } else {
                mRightButton1.setText("");
                mRightButton1.setCompoundDrawables(null, null, null, null);
                if (TextUtils.isEmpty(bean1.icon)) {
                    mRightButton1.setText(bean1.text);
                    mRightButton1.setVisibility(View.VISIBLE);
                } else {
                    // Same icon flow as the first button, with the drawable applied from the
                    // view's message queue.
                    Glide.with(mContext).load(bean1.icon).into(new SimpleTarget<Drawable>(96, 96) {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            resource.setBounds(0, 0, ImageUtil.dip2px(mContext, 18), ImageUtil.dip2px(mContext, 18));
                                            mRightButton1.setCompoundDrawables(resource, null, null, null);
                                            mRightButton1.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                mRightButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UtilsViewEvent.isFastDoubleClick())
                            return;
                        // Same actions as the first button, but hiding uses message 3, sharing
                        // uses toShare1, and the listener gets navRightButtonInfo1.
                        switch (bean1.type) {
                            case 1:
                                hideButton1();
                                break;
                            case 2:
                                hideButton1();
                                if (isWebLink(bean1.waplink)) {
                                    WebUtil.loadUrl(mWebView, bean1.waplink);
                                }
                                break;
                            case 3:
                                if (bean1.jsmethod != null)
                                    WebUtil.load(mWebView, bean1.jsmethod + "()");
                                if (bean1.ext != null) {
                                }
                                break;
                            case 4:
                                toShare1();
                                break;
                            default:
                                break;
                        }
                        if (baseListener != null) {
                            baseListener.navRightButtonInfo1(bean1);
                        }
                    }
                });
            }
        }
    }


    //顶部右侧按钮显示逻辑(js web数据)
    public void navRightButtonInfo1(String jsonString) {
        // Routes the second button's JSON through message 2.
        navRightButtonInfoString1 = jsonString;
        mHandler.sendEmptyMessage(2);
    }

    //顶部右侧按钮显示逻辑(js web数据)
    public void navRightButtonInfo(String jsonString) {
        navRightButtonInfoString = jsonString;
        mHandler.sendEmptyMessage(0);
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    public ButtonInfor getShareButtonInfor() {
        // whoShare 0 returns bean, 1 returns bean1, and any other value returns null.
        switch (whoShare) {
            case 0:
                return bean;
            case 1:
                return bean1;
            default:
                return null;
        }
    }

    //顶部右侧按钮关闭逻辑
    public void hideButton() {
        // Hiding is deferred through the handler, so it runs after any show that is already
        // queued.
        mHandler.sendEmptyMessage(1);
    }

    public void hideButton1() {
        mHandler.sendEmptyMessage(3);
    }


    private static class MyHandler extends Handler {
        WeakReference<WebViewRightButtonUtil> mActivity;

        MyHandler(WebViewRightButtonUtil activity) {
            mActivity = new WeakReference<WebViewRightButtonUtil>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // An exception from any branch, including one caused by a collected util, is only
            // logged.
            try {
                WebViewRightButtonUtil activity = mActivity.get();
                if (msg.what == 0) {
                    activity.showButton(activity.navRightButtonInfoString);
                } else if (msg.what == 1) {
                    activity.handleHideButton();
                } else if (msg.what == 2) {
                    activity.showButton1(activity.navRightButtonInfoString1);
                } else if (msg.what == 3) {
                    activity.handleHideButton1();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
