package cn.albevex.socialec.module.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Waits for the app's server answers on the main looper; reads what the user's phone shows. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Idles the main looper until {@code done} holds (ten seconds at most). */
    static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The passport stand-in's inbox: the SMS code sent to a phone and the captcha asked of a name. */
    static JsonObject inbox(String areaCode, String phone, String name) throws Exception {
        String url = "https://passport.appsite.example/stub/inbox?area_code=" + areaCode
                + "&cellphone=" + phone + "&name=" + name;
        try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
