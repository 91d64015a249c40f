package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Where the stand-in's files are: the sample shop data ({@code stubs/server/shop.json}, one key
 * per area) and what the build made in {@code target/stubs} (certificate, keys, native library).
 */
public final class StubData {
    private static JsonObject shop;

    private StubData() {
    }

    /** target/stubs, as the build made it. */
    public static String dir() {
        return System.getProperty("stubserver.dir", "target/stubs");
    }

    /** The sample records of one area, read once from the sample data file. */
    public static synchronized JsonObject area(String name) {
        if (shop == null) {
            String file = System.getProperty("stubserver.data", "stubs/server/shop.json");
            try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
                shop = new JsonParser().parse(in).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("sample data " + file, e);
            }
        }
        JsonObject area = shop.getAsJsonObject(name);
        return area != null ? area : new JsonObject();
    }

    /** A file that the build made in target/stubs (a key or a secret), read whole. */
    public static byte[] file(String name) {
        try {
            return Files.readAllBytes(Paths.get(dir(), name));
        } catch (Exception e) {
            throw new IllegalStateException("stub file " + name, e);
        }
    }
}
