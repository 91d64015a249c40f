/*
 * Opens a page in a variant of MMWebActivity whose back key can close the screen outright. The
 * launch Intent carries isBackToClose, which is read after the base initData, and onKeyDown checks
 * it before falling back to the parent's back handling.
 */
package cn.albevex.jssdk.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

public class SingleWebActivity extends MMWebActivity {

    /**
     * Unlike the parent's launcher, this one starts the page without a request code.
     */
    public static void toStartActivity(Activity context, String title, String url, int isBackToClose) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, SingleWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("urlpath", url);
            intent.putExtra("isBackToClose", isBackToClose);
            context.startActivity(intent);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra defaults to 0, which keeps the parent's back behaviour.
        isBackToClose = getIntent().getIntExtra("isBackToClose", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // With 1, back skips both the page check and the exit from full-screen video and tears the
        // screen down directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackToClose == 1) {
            destoryView();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
