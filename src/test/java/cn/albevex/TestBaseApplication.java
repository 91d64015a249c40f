package cn.albevex;

import android.content.Context;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.tencent.tinker.lib.tinker.Tinker;

import de.greenrobot.event.EventBus;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's Application as the tests start it. Robolectric makes a new Application for every
 * test in one JVM, while Tinker keeps one installed instance per process and the crash handler
 * chains to the handler it finds, the app's folders are kept from the first Application, the
 * event bus keeps every earlier test's subscribers and the screen stack its screens; this clears
 * them first, as a new process would find them. When the test ends its windows close, as the process's end would close them: an
 * answer or timer that comes later redraws nothing then, where it would otherwise lay out a dead
 * screen while the next test's application is not made.
 */
public class TestBaseApplication extends BaseApplication {
    /** The JVM's own handler, which the app's crash handler chains to in each test's process. */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * The resets run before super, so the app's own start-up finds them as a new process would.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Both Tinker fields are cleared, so this test's application installs Tinker as if for the
        // first time.
        ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Tinker.class, "sInstalled", false);
        ReflectionHelpers.setStaticField(cn.albevex.socialec.config.AppDirectories.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        cn.albevex.socialec.util.ActivityStack.activities.clear();
        // Puts back the JVM's handler, so the crash handler set up by super chains to it and not
        // to the previous test's handler.
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Copied first because removeView changes mViews while the loop runs.
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(windows, "mViews"));
        for (View view : views) {
            // true removes the view at once instead of on a later frame.
            windows.removeView(view, true);
        }
        // Windows are closed before the application ends, so late answers find no view to lay out.
        super.onTerminate();
    }
}
