package cn.albevex.socialec.module.center;

import static cn.albevex.socialec.Screens.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import org.robolectric.Robolectric;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.user.UserSession;

/** Logs a user in as the app does: LoginActivity from its start intent, password login at the passport stand-in. */
public final class MeTestSupport {
    /**
     * Static helpers only.
     */
    private MeTestSupport() {
    }

    /** Logs out whoever is logged in (the login entry shows only then), then logs {@code name} in. */
    public static void logIn(Activity host, String name, String password) throws Exception {
        if (UserSession.getInstance(host).isLoggedIn()) {
            UserSession.getInstance(host).logout();
        }
        // Robolectric only records the intent; the login screen is built from it so it gets the
        // same extras.
        LoginActivity.start(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((RadioButton) login.findViewById(R.id.rd_password)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes itself on success; waiting for that means the session is
        // saved.
        await(login::isFinishing);
    }
}
