package stubserver;

import com.google.gson.Gson;

/** An answer of the stand-in server: status, content type and body. */
public final class Reply {
    private static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final String body;
    final byte[] bytes;

    public Reply(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A binary answer (a file). */
    public Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
        this.body = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** A 200 answer with {@code value} as JSON (a String is sent as it is). */
    public static Reply json(Object value) {
        return new Reply(200, "application/json",
                value instanceof String ? (String) value : GSON.toJson(value));
    }

    static Reply of(Object answer) {
        return answer instanceof Reply ? (Reply) answer : json(answer);
    }
}
