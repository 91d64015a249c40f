package cn.albevex.socialec.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.albevex.socialec.module.base.bean.InitBean;
import cn.albevex.socialec.module.base.startup.AppStartupManager;
import cn.albevex.socialec.util.cache.CacheManager;
import cn.albevex.socialec.module.category.activity.CategoryAllActivity;
import cn.albevex.socialec.module.goodsdetails.activity.GoodsDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Internal links: a web URL routed through the server's table, and a shopapp:// link. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before initAppData asks for start-up data.
        StubServer.start();
    }

    @Test
    public void aWebUrlFromTheStartTableAndAnAppLinkOpenTheirScreens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppStartupManager.getInstance().initAppData(activity);
        long end = System.currentTimeMillis() + 10000;
        // If the table never arrives, the loop gives up after ten seconds and the getList call
        // below fails on null.
        while (CacheManager.getInstance().getAsObject("cahe_webschema") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The router reads the cached table when it is first made, as at the program's start.
        SchemeRouter.schemaList = ((InitBean) CacheManager.getInstance().getAsObject("cahe_webschema")).getList();
        // This URL carries a query string, which must not stop it matching its table entry.
        assertTrue(SchemeRouter.getInstance().routeUrl(activity, "https://www.shop-site.example/category/?from=banner"));
        assertEquals(CategoryAllActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SchemeRouter.getInstance().routeUrl(activity, "https://www.shop-site.example/nowhere"));

        assertTrue(SchemeRouter.handleAppScheme(activity, "shopapp://shop.example?type=goods&goods_id=1001"));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
    }
}
