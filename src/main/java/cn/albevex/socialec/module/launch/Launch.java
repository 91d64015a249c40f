/*
 * Splash screen that asks for phone-state, storage and fine-location permissions before anything
 * else. Once all are granted it initialises app data and posts jumpRunnable on a Handler after
 * splashDelay ms. enterApp then opens the guide on first launch or the main screen otherwise, and
 * closes the splash. A denial shows a dialog whose buttons either open the permission settings or
 * just finish. onDestroy removes the pending runnable, so a splash closed early never starts the
 * next screen.
 */
package cn.albevex.socialec.module.launch;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.module.base.startup.AppStartupManager;
import cn.albevex.socialec.module.guide.Guide;
import cn.albevex.socialec.module.main.activity.MainActivity;

import permission.PermissionHelper;
import permission.PermissionSettings;
import util.preferences.PrefStore;

public class Launch extends BaseMvpActivity {

    /**
     * Delay in milliseconds: 3000 means the next screen opens three seconds after the permissions
     * are granted.
     */
    private int splashDelay = 3000;
    private Handler handler;
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            enterApp();
        }
    };

    private void startCountdown() {
        AppStartupManager.getInstance().initAppData(this);
        handler = new Handler();
        handler.postDelayed(jumpRunnable, splashDelay);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the inherited rxPermissions; granted is true only when every one of the four
        // permissions was granted.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (!granted) {
                        // Both dialog buttons finish the splash, so the app never continues
                        // without the permissions.
                        PermissionHelper.showDeniedDialog(Launch.this,
                                (dialog, which) -> {
                                    PermissionSettings.open(this);
                                    finish();
                                },
                                (dialog, which) -> finish());
                    } else {
                        startCountdown();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.launch_activity;
    }

    // 首次启动进入引导页，否则进入首页
    protected void enterApp() {
        int isFirst = PrefStore.getInstance().getInt("first_app");
        // The flag is written as 1 before branching, so only a launch that reads 0 goes to the
        // guide, and every later one goes to the main screen.
        PrefStore.getInstance().saveInt("first_app", 1);
        if (isFirst == 0) {
            PrefStore.getInstance().saveBoolean("slice_mode", true);
            Guide.start(this);
        } else {
            MainActivity.launch(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the delayed jump so a splash destroyed within the 3000 ms does not open
            // another screen afterwards.
            handler.removeCallbacks(jumpRunnable);
        }
    }
}
