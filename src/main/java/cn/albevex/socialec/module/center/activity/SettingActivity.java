/*
 * Settings screen that shows and clears the cache size, toggles a stored notice flag, checks for
 * updates, opens help and about pages, and logs out. initData wires every view in initViews before
 * showCacheSize reads the label. A single onClick dispatches all row clicks by view id.
 */
package cn.albevex.socialec.module.center.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.module.center.update.check.UpdateChecker;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.FileUtils;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.web.MMWebActivity;
import util.preferences.PrefStore;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener {

    LoadingDialog loadingDialog;
    private TextView cacheSizeText;

    private CheckBox noticeCheckBox;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_help).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_update).setOnClickListener(this);
        findViewById(R.id.top).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // For a guest the exit row is hidden, while its click listener is still attached below.
        if (!UserSession.getInstance(this).isLoggedIn()) {
            findViewById(R.id.tv_exit).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_exit).setOnClickListener(this);
        cacheSizeText = findViewById(R.id.tv_cache);

        noticeCheckBox = findViewById(R.id.cb_notice);
        // The box is set from the saved slice_mode flag before the listener is attached, so this
        // initial setChecked does not write the value back.
        boolean isSetOpen = PrefStore.getInstance().getBoolean("slice_mode");
        noticeCheckBox.setChecked(isSetOpen);
        noticeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every toggle is saved immediately under the same key that was read above.
                PrefStore.getInstance().saveBoolean("slice_mode", b);
            }
        });
    }

    private void showCacheSize() {
        cacheSizeText.setText("当前缓存是:" + FileUtils.getCacheSize(this));
    }

    private void clearCache() {
        // The work runs 1000 ms later on the main thread through the label's handler. The toast
        // appears before the cache is actually cleared.
        cacheSizeText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes(R.string.clear_ok);
                FileUtils.clearCache(SettingActivity.this);
                // The label is set to a fixed zero text rather than measuring the cache again
                // after clearing.
                cacheSizeText.setText("当前缓存是:0.00M");
            }
        }, 1000);

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        // Must follow initViews, which assigns cacheSizeText; in the reverse order the label would
        // still be null.
        showCacheSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.rl_update:
                UpdateChecker.checkUpdate(this, true);
                break;
            case R.id.rl_about:
                MMWebActivity.launch(this, "关于", "https://www.app-site.example/mobile/ds_app_info.php");
                break;
            case R.id.rl_help:
                MMWebActivity.launch(this, "", "https://www.shop-site.example/mobile/customer_service.php");
                break;
            case R.id.tv_exit:
                // Ends the session and closes the screen in the same click.
                UserSession.getInstance(this).logout();
                finish();
                break;
        }
    }
}
