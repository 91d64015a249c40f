package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads what a stand-in host has counted ({@code /stats}) and waits for a count to be reached. */
public final class Stats {
    private Stats() {
    }

    public static JsonObject of(String statsUrl) throws Exception {
        try (Reader in = new InputStreamReader(new URL(statsUrl).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    public static int count(String statsUrl, String key) throws Exception {
        JsonObject stats = of(statsUrl);
        // A key the host has not counted yet reads as 0, so await keeps waiting for it.
        return stats.has(key) ? stats.get(key).getAsInt() : 0;
    }

    /** Polls for up to ten seconds until the count reaches {@code expected}; returns the last count. */
    public static int await(String statsUrl, String key, int expected) throws Exception {
        int n = count(statsUrl, key);
        // 100 polls 100 ms apart give about ten seconds plus request time; a short count is
        // returned, not thrown.
        for (int i = 0; i < 100 && n < expected; i++) {
            Thread.sleep(100);
            n = count(statsUrl, key);
        }
        return n;
    }
}
