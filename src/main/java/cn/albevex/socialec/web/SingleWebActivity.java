/*
 * Opens a web page in a separate activity, passing the title, URL path and a back-to-close flag as
 * intent extras. handleIntent copies the flag into the inherited pageLoadState. When the flag is
 * 1, onKeyDown sends the back key to closeWebView. onDestroy posts a WebCloseEvent on the default
 * EventBus so subscribers learn the page has gone.
 */
package cn.albevex.socialec.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.albevex.socialec.web.event.WebCloseEvent;

import de.greenrobot.event.EventBus;

/**
 * 单独的web界面
 */
public class SingleWebActivity extends MMWebActivity {

    /**
     * Does nothing when urlpath is null or empty, so no activity starts without a page to load.
     */
    public static void start(Activity activity, String title, String urlpath, int isBackToClose) {
        if (!TextUtils.isEmpty(urlpath)) {
            Intent intent = new Intent(activity, SingleWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("urlpath", urlpath);
            intent.putExtra("isBackToClose", isBackToClose);
            activity.startActivity(intent);
        }
    }

    @Override
    public void handleIntent() {
        super.handleIntent();
        // Defaults to 0 when the extra is absent, which leaves back-key handling to the
        // superclass.
        pageLoadState = getIntent().getIntExtra("isBackToClose", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new WebCloseEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a flag value of exactly 1 takes this branch. Any other back press, or any other
        // key, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageLoadState == 1) {
            closeWebView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
