/*
 * Tinker application delegate that sets up process-wide state. onBaseContextAttached installs
 * MultiDex and then Tinker with default reporters. onCreate stores the application context in
 * statics and initializes JCC. Only in the process named exactly like the package does it init the
 * X5 web core, read the channel into platform_id, build extraParamMap, and run SdkInitializer and
 * PushManager. That order matters: SdkInitializer reads platform_id and extraParamMap through this
 * class's statics. Low-memory callbacks forward to the Glide manager so its image cache shrinks
 * with the system's requests.
 */
package cn.albevex.socialec;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.albevex.channel.ChannelReader;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.hotfix.tinker.service.SampleResultService;
import cn.albevex.socialec.config.AppConstants;
import cn.albevex.socialec.config.SdkInitializer;
import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.util.ProcessUtil;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.entry.DefaultApplicationLike;

import image.GlideManagers;

import java.util.Map;

public class MyApplication extends DefaultApplicationLike {

    private static Context mAppContext;
    /**
     * Stays null in any process other than the main one, because only the main-process branch of
     * onCreate assigns it.
     */
    private static Map<String, String> extraParamMap;


    public MyApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static Context getAppContext() {
        return mAppContext;
    }
    public static Map<String, String> getExtraParamMap() {
        return extraParamMap;
    }

    /**
     * 渠道标识
     */
    public static String platform_id;
    /**
     * 推送开关,默认为true
     */
    public static boolean isPushOpen = true;
    /**
     * 是否注册过IM，默认false
     */
    private static boolean isRegisterIM = false;

    public static long TimeErrand = 0;
    public static int default_moduleid = 0;

    private static Application mApplication;

    /**
     * install multiDex before install tinker
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        // Registers the default load and patch reporters and listener, SampleResultService to
        // receive patch results, and UpgradePatch as the patch processor.
        TinkerInstaller.install(this,
                new DefaultLoadReporter(getApplication()),
                new DefaultPatchReporter(getApplication()),
                new DefaultPatchListener(getApplication()),
                SampleResultService.class,
                new UpgradePatch());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplication();

        mApplication = getApplication();

        JCC.init(mAppContext);

        // The process name is looked up by pid so that the heavy setup below runs only in the main
        // process; a null name skips all of it.
        String processName = ProcessUtil.getProcessName(getApplication(), android.os.Process.myPid());

        Log.e("processName", String.valueOf(processName));

        if(processName != null){
            if(processName.equals(AppConstants.packageName)){
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean success) {
                        // success：true表示X5加载成功；false表示X5加载失败
                        Log.d("app", " onViewInitFinished is " + success);
                    }

                    @Override
                    public void onCoreInitFinished() {
                        // 内核初始化后的回调
                    }
                };
                // x5内核初始化接口
                QbSdk.initX5Environment(getAppContext(), cb);
                // Must run before SdkInitializer.init, whose Umeng and HTTP config steps read
                // platform_id at call time.
                platform_id = ChannelReader.getChannel(getAppContext());
                // Built before init because initAd and initExposure fetch it through
                // getExtraParamMap, and initExposure calls get on it directly, so a null map would
                // fail there.
                extraParamMap = SdkInitializer.createExtraParamMap(mAppContext);

                SdkInitializer.init(mAppContext, this.getApplication());


                PushManager.init(mAppContext);

            }else if (AppConstants.tcmsProcessName.equals(processName)) {
            }
        }


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideManagers.getManager(getAppContext()).clearMemory();//清理缓存
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the whole Glide memory cache is cleared; every level, including
        // that one, is then also passed on to trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            GlideManagers.getManager(getAppContext()).clearMemory();
        }
        GlideManagers.getManager(getAppContext()).trimMemory(level);
    }


    /**
     * Forwards to the wrapped Application, because this delegate is not itself an Application.
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallbacks(
            Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

}
