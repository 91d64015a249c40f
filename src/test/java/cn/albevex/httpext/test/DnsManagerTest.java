/*
 * Tests the host-to-IP replacement kept in DnsManager's static maps. A ready list is seeded for a
 * host, updateReplacement picks an address from it, replaceUrl swaps the host for that address and
 * sets the Host header, and removeIp steps to the next address. All of this state is static, and
 * the cache and log files are written on a pool thread. So setUp empties every map and deletes
 * both files before each test, and await polls a file until the expected text appears.
 */
package cn.albevex.httpext.test;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import cn.albevex.httpext.test.bean.ReadyDnsBean;
import cn.albevex.httpext.test.util.NetLogWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DnsManagerTest {
    private static final String API = "https://xapi.mallsite.example/api/v1/goods?id=1";

    @Before
    public void setUp() {
        // Clearing the static maps keeps one test's replacements and used or failed addresses from
        // reaching the next test.
        DnsManager.readyDnsMap.clear();
        DnsManager.replacedDnsMap.clear();
        DnsManager.persistedMap.clear();
        DnsManager.usedIps.clear();
        DnsManager.failedIps.clear();
        DnsManager.appContext = RuntimeEnvironment.getApplication();
        DnsManager.requestInfo = new RequestInfo();
        // This uid shows up in log lines as the &42& field that the failover test checks.
        DnsManager.requestInfo.uid = "42";
        // Deleting the cache and log files means await sees only what this test writes.
        new File(RequestInfo.cacheFilePath).delete();
        new File(NetLogWriter.logFilePath).delete();
    }

    /**
     * Seeds a ready list for the host with one entry per ip, in the given order and each with
     * set_host 1. updateReplacement takes the replacement from this list.
     */
    private static void ready(String host, String... ips) {
        ReadyDnsBean bean = new ReadyDnsBean();
        bean.originalDomin = host;
        for (String ip : ips) {
            ReadyDnsBean.ListBean item = new ReadyDnsBean.ListBean();
            item.remote_add = ip;
            item.set_host = 1;
            bean.list.add(item);
        }
        DnsManager.readyDnsMap.put(host, bean);
    }

    /** The file's text once it holds {@code expected} (written on the pool thread). */
    private static String await(String path, String expected) throws Exception {
        File file = new File(path);
        String text = "";
        // Reads every 50 ms for at most 100 rounds, about five seconds. It returns whatever it
        // read last even if expected never appeared, so the caller's assertion reports the actual
        // text.
        for (int i = 0; i < 100 && !text.contains(expected); i++) {
            Thread.sleep(50);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        return text;
    }

    @Test
    public void replacesTheHostAndPersistsTheList() throws Exception {
        ready("xapi.mallsite.example", "10.0.0.7", "10.0.0.8");
        DnsManager.updateReplacement(API);

        HashMap<String, String> headers = new HashMap<>();
        URL url = DnsManager.replaceUrl(new URL(API), headers);
        // Only the host changes: scheme, path and query stay, and the original host moves into the
        // Host header.
        assertEquals("https://10.0.0.7/api/v1/goods?id=1", url.toString());
        assertEquals("xapi.mallsite.example", headers.get("Host"));
        // a host without a replacement is left alone
        URL other = new URL("https://api.shop.example/api/x");
        assertEquals(other, DnsManager.replaceUrl(other, new HashMap<String, String>()));

        JSONObject saved = new JSONObject(await(RequestInfo.cacheFilePath, "10.0.0.7"));
        // The cache stores the replacement map as a JSON string under key_replace_list_json, with
        // one object per host.
        JSONObject entry = new JSONObject(saved.getString("key_replace_list_json")).getJSONObject("xapi.mallsite.example");
        assertEquals("10.0.0.7", entry.getString("replaceDomin"));
    }

    @Test
    public void aFailedAddressMovesToTheNextAndTheLastIsLogged() throws Exception {
        ready("xapi.mallsite.example", "10.0.0.7", "10.0.0.8");
        DnsManager.updateReplacement(API);

        assertTrue(DnsManager.removeIp(API, "10.0.0.7"));
        assertEquals("https://10.0.0.8/api/v1/goods?id=1", DnsManager.replaceUrl(new URL(API), null).toString());
        // the last address gone: the replacement stays, the exhaustion is logged once
        assertFalse(DnsManager.removeIp(API, "10.0.0.8"));
        // Removing an address that was never in the list also returns false.
        assertFalse(DnsManager.removeIp(API, "10.0.0.9"));
        DnsManager.updateReplacement(API);
        DnsManager.updateReplacement(API);
        String log = await(NetLogWriter.logFilePath, "use_out");
        Thread.sleep(200);
        // Reading again after a 200 ms pause gives a late second use_out write time to land, so a
        // count of one is meaningful.
        log = await(NetLogWriter.logFilePath, "use_out");
        assertTrue(log, log.contains("&42&used_ip&"));
        assertTrue(log, log.contains("&42&use_out&"));
        // Splitting on use_out gives one more piece than there are occurrences, so length minus
        // one is the count.
        assertEquals(1, log.split("use_out").length - 1);
    }

    @Test
    public void anExpiredReplacementIsDroppedAndTheUrlKept() throws Exception {
        ready("xapi.mallsite.example", "10.0.0.7");
        DnsManager.updateReplacement(API);
        // Backdating the entry by five minutes plus 1 ms makes it expired when replaceUrl next
        // reads it.
        DnsManager.replacedDnsMap.get("xapi.mallsite.example").time -= 5 * 60 * 1000L + 1;

        assertEquals(API, DnsManager.replaceUrl(new URL(API), new HashMap<String, String>()).toString());
        assertTrue(DnsManager.replacedDnsMap.isEmpty());
        // The drop is also persisted: the stored map becomes an empty JSON object.
        assertEquals("{}", DnsManager.persistedMap.get("key_replace_list_json"));
    }
}
