/*
 * Application entry point that hands startup to the Tinker loader, which creates the real
 * application class named by string in the constructor.
 */
package cn.albevex;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class BaseApplication extends TinkerApplication {

    public BaseApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.albevex.socialec.MyApplication", "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
