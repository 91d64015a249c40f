/*
 * Runs the network and setup tasks the app needs at launch. initAppData is the entry point: it
 * requests the init data asynchronously, then, without waiting for that reply, refreshes the
 * user's distribution flag, checks login status, loads the JS and H5 white lists and initialises
 * hotfix. The init reply caches the URL schema list and records the device-to-server clock offset,
 * while the user-info reply writes into UserSession. The class is a lazily created singleton
 * holding no state of its own.
 */
package cn.albevex.socialec.module.base.startup;

import android.content.Context;

import cn.albevex.hotfix.util.DexConfigStore;
import cn.albevex.hotfix.http.HttpConfig;
import cn.albevex.jssdk.hostaction.RequestHostActionUtil;
import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.http.passport.PassportManager;
import cn.albevex.socialec.module.base.bean.InitBean;
import cn.albevex.socialec.module.base.bean.SchemaBean;
import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.cache.CacheManager;
import cn.albevex.socialec.web.utils.WebWhiteListManager;

import identity.IdentityCache;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

import util.ListUtils;

/**
 * App启动时候执行的系统任务
 */
public class AppStartupManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * second null check inside the lock stops two racing threads from each creating one.
     */
    private static volatile AppStartupManager instance;

    private AppStartupManager(){}

    public static AppStartupManager getInstance(){
        if(instance == null){
            synchronized (AppStartupManager.class){
                if(instance == null){
                    instance = new AppStartupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 拉取用户信息（确认用户是不是分销用户）
     * @param context
     */
    public void fetchUserInfo(Context context){
        final UserSession userSession = UserSession.getInstance(context);
        // Logged-out users get no request at all, so the distribution flag keeps whatever value
        // UserSession already holds.
        if (userSession.isLoggedIn()) {
            new UserInfoRepository().getUserInfo().subscribe(new ResponseObserver<BaseResponse<UserInfoBean>>(null) {
                @Override
                public void onSuccess(BaseResponse<UserInfoBean> response) {
                    if (null != response && null != response.data) {
                        UserInfoBean data = response.data;
                        userSession.setDistributionUser(data.getIs_distribution_user());
                    }
                }
            }.setSilent(true));
        }
    }


    /**
     * 1.热修复更新任务
     */
    public void initHotfix(){
        //热修复初始化
        HttpConfig.init(MyApplication.getAppContext());
        DexConfigStore.getInstance(MyApplication.getAppContext()).load(MyApplication.getAppContext());

    }

    /**
     * 初始化加载app必要的数据
     */
    public void initAppData(final Context context){
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        // An empty TreeMap is still passed, so the init URL goes through RequestHelper.signGetUrl
        // like the other requests.
        String mUrl = RequestHelper.signGetUrl(ApiUrls.initUrl, params);
        // The request runs asynchronously; the tasks that follow the subscribe call start at once
        // and do not wait for its reply.
        ApiClient.getInstance().getApiService().getInitData(mUrl)
                .compose(RxUtils.<BaseResponse<InitBean>>rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<InitBean>>(null){
                    @Override
                    public void onSuccess(BaseResponse<InitBean> response) {
                        if(response!=null&&response.data!=null){
                            InitBean data = response.data;
                            if(ListUtils.isValid(data)){
                                List<SchemaBean> list = data.getList();
                                // The schema list is cached under "cahe_webschema" only when it
                                // has at least one entry, so an empty reply leaves any earlier
                                // cached entry untouched.
                                if(list!=null&&list.size()>0){
                                    CacheManager.getInstance().put("cahe_webschema",data);
                                }
                                // Offset in seconds between device and server, meaningful only if
                                // timestamp is in seconds: a device at 5000 s and a timestamp of
                                // 4900 give 100. It is stored even when the list is empty.
                                IdentityCache.getInstance(context).setTimeErrand((int) (System.currentTimeMillis()/1000-data.getTimestamp()));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        //更新用户信息
        fetchUserInfo(context);
        //检查登录是否失效
        PassportManager.checkLoginStatus(context);
        //拉取白名单
        initWhiteList();
        //拉取h5网页的白名单（区别于Js的白名单）
        WebWhiteListManager.getInstance().loadWhiteList(context);
        //热修复更新
        initHotfix();

    }

    /**
     * 查询 js 自定义方法的白名单
     */
    public void initWhiteList() {
        // Builds the white-list URL from an empty parameter map and hands it to
        // RequestHostActionUtil.checkWhiteList with the application context.
        HashMap<String, Object> paramsMap = new HashMap<>();
        String url = RequestHelper.signGetUrl(ApiUrls.whiteListUrl, paramsMap);
        RequestHostActionUtil.checkWhiteList(MyApplication.getAppContext(), url);
    }
}
