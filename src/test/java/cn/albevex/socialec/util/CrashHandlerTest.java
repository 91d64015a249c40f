/*
 * Checks CrashHandler by installing it over a recording default handler and calling it by hand.
 * setUp saves the JVM's default handler and puts in a lambda that records what it receives. crash
 * installs the handler, then NoExit, so its exit call becomes a SecurityException rather than
 * stopping the JVM. With storage permission, one error_ file and a net log entry are expected;
 * without it, no file in the logs folder.
 */
package cn.albevex.socialec.util;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import cn.albevex.httpext.test.DnsManager;
import cn.albevex.httpext.test.RequestInfo;
import cn.albevex.httpext.test.util.NetLogWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private Application app;
    private Thread.UncaughtExceptionHandler before;
    /**
     * Written by the recording handler: the throwable CrashHandler passed on to the handler it
     * replaced.
     */
    private Throwable handedOn;

    /** The crash handler ends the process after the default handler: keep the test JVM alive. */
    private static class NoExit extends SecurityManager {
        /**
         * Left empty so every other permission check passes while this manager is installed; only
         * exit is blocked.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Set before CrashHandler.init runs, so this lambda is the default handler in place when
        // init is called.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn = ex);
        DnsManager.appContext = app;
        // These are static fields, so they are set again before each test.
        DnsManager.requestInfo = new RequestInfo();
        // Deleted so a crash entry found in the net log later can only come from this test.
        new File(NetLogWriter.logFilePath).delete();
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    private void crash(Throwable error) {
        CrashHandler.getInstance().init(app);
        // Installed only around the call and removed in finally, so nothing but the handler's exit
        // is intercepted.
        System.setSecurityManager(new NoExit());
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        } catch (SecurityException exit) {
            // An exit must use status 10; if the handler returns without exiting, nothing is
            // caught and the test goes on.
            assertEquals("exit 10", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void aCrashIsWrittenToItsFileAndTheNetLogThenHandedOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IllegalStateException error = new IllegalStateException("boom", new ArithmeticException("inner"));
        crash(error);

        assertEquals(error, handedOn);
        File[] files = new File(Environment.getExternalStorageDirectory(), "MMsocialec/logs").listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(files[0].getName().startsWith("error_"));
        assertTrue(text, text.contains("IllegalStateException: boom") && text.contains("ArithmeticException: inner"));
        assertTrue(text, text.contains("versionCode="));

        String log = "";
        // The net log may be written after uncaughtException returns, so it is re-read every 50
        // ms, for about five seconds, until it holds a crash entry.
        for (int i = 0; i < 100 && !log.contains("&crash&"); i++) {
            Thread.sleep(50);
            File netLog = new File(NetLogWriter.logFilePath);
            log = netLog.exists() ? new String(Files.readAllBytes(netLog.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(log, log.contains("&crash&"));
    }

    @Test
    public void withoutStoragePermissionOnlyTheNetLogIsWritten() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        crash(new IllegalStateException("boom"));
        File logs = new File(Environment.getExternalStorageDirectory(), "MMsocialec/logs");
        // Passes whether the folder was never made or was made and left empty.
        assertTrue(!logs.exists() || logs.listFiles().length == 0);
    }
}
