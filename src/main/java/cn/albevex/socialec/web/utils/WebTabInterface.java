/*
 * Builds native tabs for a web page. bind must be called first: it stores the WebView and
 * RadioGroup and registers this object as "WebViewTagInterface". The page sends tab JSON through
 * loadLinks, which posts to the main thread. renderTabs then parses a WebPageTitleResponse, picks
 * the selected index, rebuilds the group with one radio button per tab and a divider between tabs,
 * and loads the selected tab's URL. A checked-change listener loads the URL of whichever tab is
 * picked later, using each button's id as its tab index.
 */
package cn.albevex.socialec.web.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.PrefUtils;
import cn.albevex.socialec.web.bean.WebPageTitleBean;
import cn.albevex.socialec.web.bean.WebPageTitleResponse;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * webview调用native接口
 * 为webview提供tab切换功能
 */
public class WebTabInterface {
    private WebView webView;
    protected Handler handler;
    /**
     * radiogroup处理tab
     */
    private RadioGroup tabGroup;
    private Context context;

    public WebTabInterface(Context context) {
        this.context = context;
    }

    /**
     * 绑定页面和webview
     */
    public void bind(WebView webView, RadioGroup tabgroup) {
        this.webView = webView;
        tabGroup = tabgroup;
        this.webView.addJavascriptInterface(this, "WebViewTagInterface");
    }

    /**
     * The posted runnable reads this field, not the argument. If two calls arrive before it runs,
     * both runs render the newer string.
     */
    private String links;

    @JavascriptInterface
    public void loadLinks(String links) {
        this.links = links;
        // Created lazily on the main looper because JavaScript calls arrive on a background thread
        // and the views must change on the UI thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(WebTabInterface.this.links) && !"undefined".equals(WebTabInterface.this.links)) {
                    renderTabs(WebTabInterface.this.links);
                }
            }
        });
    }

    /**
     * Shared between renderTabs and the checked-change listener, which reads it at click time.
     */
    List<WebPageTitleBean> tabs;
    int initialIndex = 0;
    int selectedIndex = 0;

    private void renderTabs(String links) {
        Gson gson = new Gson();
        WebPageTitleResponse response = gson.fromJson(links, WebPageTitleResponse.class);
        if (response != null) {
            // When the parse yields null, tabs and selectedIndex keep their earlier values.
            tabs = response.data;

            // Mode 0 uses tagIndex, falling back to 0 when it is out of range or there are no
            // tabs. For example, tagIndex 5 with 3 tabs selects 0.
            if (response.openinfo == 0) {
                selectedIndex = response.tagIndex;
                if (tabs == null || selectedIndex >= tabs.size() || selectedIndex < 0) {
                    selectedIndex = 0;
                }
            } else if (response.openinfo == 1) {
                // Mode 1 rotates through the tabs across renders. A stored 2 with 3 tabs gives 3 %
                // 3 = 0, which is saved, so the next render selects 1.
                selectedIndex = PrefUtils.getInteger(context, "webview_random");
                selectedIndex++;
                selectedIndex = tabs == null || tabs.size() == 0 ? 0 : selectedIndex % tabs.size();
                PrefUtils.putValue(context, "webview_random", selectedIndex);
            } else {
                // Any other mode selects the first tab.
                selectedIndex = 0;
            }
        }
        if (tabs != null && tabs.size() > 0) {
            tabGroup.setVisibility(View.VISIBLE);
            if (tabGroup != null) {
                int tabsSize = tabs.size();
                // Clears the old children so repeated loadLinks calls rebuild the tabs rather than
                // append to them.
                tabGroup.removeAllViews();
                for (int i = 0; i < tabsSize; i++) {
                    WebPageTitleBean tab = tabs.get(i);
                    // Weight 1 gives every tab an equal share of the row.
                    RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT, 1);
                    RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.web_tab_radiobutton, null);
                    // The id equals the tab index, so the listener's checkedId indexes tabs
                    // directly.
                    rb.setId(i);
                    rb.setLayoutParams(param);
                    rb.setText(tab.getTitle());
                    if (selectedIndex == i) {
                        rb.setChecked(true);
                        // The selected tab's page is loaded here directly during the build.
                        webView.loadUrl(tab.getUrl());
                    }
                    tabGroup.addView(rb);
                    // Dividers go only between tabs, so 3 tabs add 5 children to the group.
                    if (i != tabsSize - 1) {
                        ImageView imageView = new ImageView(context);
                        imageView.setBackgroundResource(R.drawable.line2);
                        tabGroup.addView(imageView);
                    }
                }
            }
        }
        // Set on every render, replacing the previous listener.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (webView != null && tabs != null) {
                    webView.loadUrl(tabs.get(checkedId).getUrl());
                }
            }
        });
    }
}
