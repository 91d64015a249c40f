package cn.albevex.socialec.module.user;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Reads what the user's phone shows (the passport stand-in's inbox) and what a captcha page shows. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** The passport stand-in's inbox: the SMS code sent to a phone and the captcha asked of a name. */
    static JsonObject inbox(String areaCode, String phone, String name) throws Exception {
        // Values go into the query unencoded, so they must already be URL-safe, as the digit
        // strings the callers pass are.
        String url = "https://passport.appsite.example/stub/inbox?area_code=" + areaCode
                + "&cellphone=" + phone + "&name=" + name;
        try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The Geetest page at {@code url} once solved: the result it hands the app's bridge. */
    static JsonObject captchaResult(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\\A" delimiter reads the whole stream as one token. An empty page throws
            // NoSuchElementException.
            String html = in.useDelimiter("\\A").next();
            // The JSON starts after the '>' that closes the result pre's opening tag. It ends at
            // the first </pre>, so no other pre may close before it.
            int start = html.indexOf('>', html.indexOf("<pre id=\"result\"")) + 1;
            return new JsonParser().parse(html.substring(start, html.indexOf("</pre>"))).getAsJsonObject();
        }
    }
}
