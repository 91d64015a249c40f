package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.msgpack.MessagePack;
import org.msgpack.type.Value;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The embedded SDKs' servers: the ad gateway (ads from the sample data, requests signed with the
 * "mama_ad" secret, pv and click tracking counted), the exposure collector (decodes the msgpack
 * batch and counts its events; install and link-open tracking), the hot-fix server (patch config
 * offering the patch to the channels its record names, and a patch file signed with the stand-in's
 * certificate, served in ranges) and the push API (alias bindings and point reports). Each
 * host's {@code /stats} tells what it has counted.
 */
final class SdkEndpoints {
    private static final String AD = "ad-gateway.example";
    private static final String COLLECTOR = "collector.example";
    private static final String HOTFIX = "api-spx.appsite.example";
    private static final String PUSH = "api.service.example";
    private static final String PATCH_BASE = "/android/socialec/patch/";

    private static final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private static final Map<String, String> pushBindings = new ConcurrentHashMap<>();
    private static byte[] patch;

    private SdkEndpoints() {
    }

    static void register(StubServer.Router r) {
        String[][] ads = {{"getScreenAds", "screen"}, {"getNormal", "normal"}, {"getListAds", "list"},
                {"getVideoAds", "video"}, {"getSearchTopics", "topics"}, {"getSearchUsers", "topics"},
                {"getSearchAsks", "topics"}, {"getSearchKownledges", "topics"}, {"getSearchApp", "app"}};
        for (final String[] ad : ads) {
            r.open(AD, "/gateway/" + ad[0], req -> adAnswer(req, ad[1]));
        }
        r.open(AD, "/data/threadMonitor", req -> adAnswer(req, "monitor"));
        r.open(AD, "/track", req -> count("track." + req.param("ev")));
        r.open(AD, "/stats", req -> stats());

        r.open(COLLECTOR, "/receive", SdkEndpoints::batch);
        r.open(COLLECTOR, "/receive/open", req -> count("open." + req.param("type")));
        r.open(COLLECTOR, "/stats", req -> stats());

        r.open(HOTFIX, PATCH_BASE + "config", SdkEndpoints::patchConfig);
        r.open(HOTFIX, PATCH_BASE + "main.apk", SdkEndpoints::patchFile);

        r.signed(PUSH, "/api/v1/push/register", req -> {
            pushBindings.put(String.valueOf(req.param("uid")), req.param("alias") + "|" + req.param("reg_id"));
            return Envelope.ok(new JsonObject());
        });
        r.signed(PUSH, "/api/v1/push/logout", req -> {
            pushBindings.remove(String.valueOf(req.param("uid")));
            return Envelope.ok(new JsonObject());
        });
        r.signed(PUSH, "/api/v1/push/pointCallback", req -> {
            count("push.click." + req.param("track"));
            return Envelope.ok(new JsonObject());
        });
        r.signed(PUSH, "/api/v1/push/syncPoint", req -> {
            count("push.sync." + req.param("type") + "=" + req.param("count"));
            return Envelope.ok(new JsonObject());
        });
        r.open(PUSH, "/api/v1/push/stats", req -> {
            Map<String, Object> all = stats();
            all.put("bindings", pushBindings);
            return all;
        });
    }

    private static Map<String, Object> stats() {
        Map<String, Object> all = new TreeMap<>();
        for (Map.Entry<String, AtomicInteger> e : counts.entrySet()) {
            all.put(e.getKey(), e.getValue().get());
        }
        return all;
    }

    private static String count(String what) {
        counts.computeIfAbsent(what, k -> new AtomicInteger()).incrementAndGet();
        return "ok";
    }

    /** An ad of the sample data when the request carries the ad SDK's sign; search ads match the keyword. */
    private static Object adAnswer(StubRequest req, String kind) {
        Map<String, String> params = new TreeMap<>(req.params());
        String sign = params.remove("sign");
        Map<String, String> encoded = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            encoded.put(e.getKey(), encode(e.getValue()));
        }
        if (sign == null || !sign.equalsIgnoreCase(Signatures.digest(encoded, "mama_ad", sign.length()))) {
            return adEnvelope("1001", "sign error", null);
        }
        count("ad." + kind);
        JsonElement data = StubData.area("sdks").getAsJsonObject("ads").get(kind);
        if (data != null && data.isJsonArray()) {
            JsonElement found = null;
            String keyword = params.get("keyword");
            for (JsonElement ad : data.getAsJsonArray()) {
                if (keyword != null && ad.toString().contains(keyword)) {
                    found = ad;
                    break;
                }
            }
            data = found;
        }
        return data == null ? adEnvelope("2001", "no ad", null) : adEnvelope("0", "ok", data);
    }

    private static Map<String, Object> adEnvelope(String code, String msg, JsonElement data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    /** The ad SDK's encoding of a signed value. */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One msgpack batch: {event, user, content, properties[]}; each property is one event. */
    private static Object batch(StubRequest req) throws Exception {
        Value batch = new MessagePack().read(req.raw());
        String event = null;
        int items = 0;
        for (Map.Entry<Value, Value> e : batch.asMapValue().entrySet()) {
            String key = e.getKey().asRawValue().getString();
            if ("event".equals(key)) {
                event = e.getValue().asRawValue().getString();
            } else if ("properties".equals(key)) {
                items = e.getValue().asArrayValue().size();
            }
        }
        count("batch");
        for (int i = 0; i < items; i++) {
            count("event." + event);
        }
        return "ok";
    }

    private static Object patchConfig(StubRequest req) throws Exception {
        JsonObject sample = StubData.area("sdks").getAsJsonObject("patch");
        JsonObject dex = new JsonObject();
        dex.addProperty("module_id", "main");
        dex.addProperty("version", sample.get("version").getAsString());
        dex.addProperty("url", "http://" + HOTFIX + PATCH_BASE + "main.apk");
        dex.addProperty("hash", md5(patch()));
        JsonArray list = new JsonArray();
        list.add(dex);
        // offered to the channels the record names, none by default
        JsonObject forChannels = new JsonObject();
        forChannels.addProperty("channels", sample.get("channels").getAsString());
        forChannels.add("dex", list);
        JsonArray newDex = new JsonArray();
        newDex.add(forChannels);
        JsonObject config = new JsonObject();
        config.add("newDex", newDex);
        config.addProperty("cleanPath", 0);
        config.addProperty("silence", 1);
        return config;
    }

    /** The patch file, or the part a "Range: bytes=from-to" header asks for. */
    private static Object patchFile(StubRequest req) throws Exception {
        byte[] file = patch();
        String range = req.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) {
            return new Reply(200, "application/zip", file);
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(m.group(2)), file.length - 1);
        if (from > to) {
            return new Reply(416, "text/plain", "bad range");
        }
        byte[] part = new byte[to - from + 1];
        System.arraycopy(file, from, part, 0, part.length);
        return new Reply(206, "application/zip", part);
    }

    /** A zip of the sample patch's files, signed with the stand-in's certificate (jarsigner). */
    private static synchronized byte[] patch() throws Exception {
        if (patch == null) {
            File zip = File.createTempFile("patch", ".apk");
            zip.deleteOnExit();
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                JsonObject files = StubData.area("sdks").getAsJsonObject("patch").getAsJsonObject("files");
                for (Map.Entry<String, JsonElement> e : files.entrySet()) {
                    out.putNextEntry(new ZipEntry(e.getKey()));
                    out.write(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
            String jarsigner = System.getProperty("java.home") + "/bin/jarsigner";
            Process p = new ProcessBuilder(jarsigner, "-keystore", StubData.dir() + "/server.p12",
                    "-storetype", "PKCS12", "-storepass", "stubpass", zip.getPath(), "stubserver")
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("jarsigner failed");
            }
            patch = Files.readAllBytes(zip.toPath());
        }
        return patch;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
