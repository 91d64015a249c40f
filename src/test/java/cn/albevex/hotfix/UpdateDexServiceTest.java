/*
 * Drives the hot-fix update path end to end under Robolectric. HttpConfig and DexConfigStore fetch
 * the patch config from StubServer and start UpdateDexService; the tests take that started intent
 * from the shadow application and run the service by hand. Before each test the app is signed with
 * the certificate read from the server's folder. The tests then check the finished zip's MD5
 * against the config hash, the patch list, the hash kept in hotfix_dex_config, and whether a
 * broadcast reached TinkerPathReceier. They also cover resuming a partial file and rejecting a
 * patch that fails its checks.
 */
package cn.albevex.hotfix;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.hotfix.http.HttpConfig;
import cn.albevex.hotfix.tinker.receiver.TinkerPathReceier;
import cn.albevex.hotfix.util.DexConfigStore;
import cn.albevex.hotfix.util.DexFileUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDexServiceTest {
    /**
     * patch() reads this address to get the bytes the finished zip must equal.
     */
    private static final String PATCH_URL = "http://api-spx.appsite.example/android/socialec/patch/main.apk";
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the app is signed with the key the stand-in signs its patches with
        byte[] cert = Files.readAllBytes(Paths.get(System.getProperty("stubserver.dir"), "server.crt"));
        signApp(cert);
    }

    private void signApp(byte[] cert) {
        // Changes Robolectric's own package record, so any later signature read by the code under
        // test sees this certificate.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(cert)};
    }

    /**
     * The start-up path: the application set the channel from its manifest and the server, then
     * HttpConfig.init, and DexConfigStore.load fetches the config and starts the service.
     */
    private Intent startedUpdate() throws Exception {
        HttpConfig.init(app);
        DexConfigStore.getInstance(app).load(app);
        Intent intent = null;
        // Up to 100 polls of 50 ms, about 5 seconds. The test waits because the service intent
        // appears only after the config has been fetched.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull("UpdateDexService was not started", intent);
        return intent;
    }

    /** The hash of the patch the config offers to the channels of its first entry. */
    private static String hash(Intent intent) {
        // Reads the first dex of the first newDex entry from the parcelable BEAN extra; the tests
        // use it as the MD5 the finished zip must match.
        return ((NewUpdateDexBean) intent.getParcelableExtra("BEAN")).newDex.get(0).dex.get(0).getHash();
    }

    private static void run(Intent intent) {
        // create() runs the service's onCreate. onHandleIntent is then called on the test thread,
        // so the whole download is done by the time run returns.
        Robolectric.buildService(UpdateDexService.class, intent).create().get().onHandleIntent(intent);
    }

    private static byte[] patch() throws Exception {
        try (InputStream in = new URL(PATCH_URL).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private File zip() {
        // The finished patch is main.zip in the dex folder; a partial download lives in the same
        // folder as hash + "main".
        return new File(DexDirProvider.getInstance(app).getDexDir(), "main.zip");
    }

    private boolean handedToTinker() {
        // Scans every broadcast the app sent in this test for one addressed explicitly to
        // TinkerPathReceier.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (broadcast.getComponent() != null
                    && TinkerPathReceier.class.getName().equals(broadcast.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePatchForTheManifestsChannelIsDownloadedVerifiedAndHandedToTinker() throws Exception {
        Intent intent = startedUpdate();
        String hash = hash(intent);
        assertEquals("official", intent.getStringExtra("CHANNEL"));

        run(intent);

        assertTrue(DexFileUtil.checkMd5(zip(), hash));
        assertEquals(Arrays.asList(zip().getAbsolutePath()), PatchManager.getInstance(app).getPatchList());
        assertEquals(hash, app.getSharedPreferences("hotfix_dex_config", 0).getString("dex_main", ""));
        assertTrue(handedToTinker());

        // the same hash again: nothing is downloaded
        assertTrue(zip().delete());
        run(intent);
        assertFalse(zip().exists());
    }

    @Test
    public void aPartialDownloadIsResumed() throws Exception {
        Intent intent = startedUpdate();
        String hash = hash(intent);
        byte[] whole = patch();
        // Half of the real bytes under the partial-file name. The service has to continue from
        // that length, and once main.zip is complete the partial file must be gone.
        File partial = new File(DexDirProvider.getInstance(app).getDexDir(), hash + "main");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(whole, 0, whole.length / 2);
        }

        run(intent);

        assertArrayEquals(whole, Files.readAllBytes(zip().toPath()));
        assertFalse(partial.exists());
    }

    @Test
    public void aPatchFailingTheChecksIsDeletedAndNotRecorded() throws Exception {
        Intent intent = startedUpdate();
        String hash = hash(intent);
        // a partial file with the wrong bytes: the resumed file fails its MD5
        File partial = new File(DexDirProvider.getInstance(app).getDexDir(), hash + "main");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(new byte[100]);
        }
        run(intent);
        // The resumed file fails MD5, and no zip is left behind.
        assertFalse(zip().exists());

        // intact, but the app is signed with another key
        java.security.KeyStore cacerts = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        // The first certificate in the JVM's default trust store acts as a key that differs from
        // the server's.
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("java.home"), "lib/security/cacerts"))) {
            cacerts.load(in, null);
        }
        signApp(cacerts.getCertificate(cacerts.aliases().nextElement()).getEncoded());
        run(intent);
        assertFalse(zip().exists());
        // Nothing was recorded: the stored hash reads as the default "", and no broadcast reached
        // Tinker.
        assertEquals("", app.getSharedPreferences("hotfix_dex_config", 0).getString("dex_main", ""));
        assertFalse(handedToTinker());
    }
}
