/*
 * Drives LoginActivity under Robolectric against StubServer. SMS codes and captcha answers are
 * read back through AccountTestSupport.inbox and captchaResult. Each test starts logged out with
 * toasts cleared, then either waits for the activity to finish and checks UserSession's uid, or
 * catches the next activity started for a result. That activity is then run on its own and its
 * result is handed back with receiveResult. Toasts and dialogs are polled with await because the
 * requests finish asynchronously.
 */
package cn.albevex.socialec.module.user;

import static cn.albevex.socialec.Screens.await;
import static cn.albevex.socialec.module.user.AccountTestSupport.captchaResult;
import static cn.albevex.socialec.module.user.AccountTestSupport.inbox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.albevex.socialec.R;
import cn.albevex.socialec.http.passport.CaptchaDialog;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.share.wechat.WeChatShareHelper;
import cn.albevex.socialec.user.UserSession;
import stubserver.StubServer;

/**
 * Login through LoginActivity as LoginActivity.start opens it, against the passport and
 * user stand-ins: password, SMS and WeChat login, the Geetest captcha after repeated failures, the
 * picture captcha of a second SMS code, and the phone and invite-code steps that a new account is
 * sent to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Set anew before each test in loggedOut; used for UserSession and string resources.
     */
    private Context app;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Runs before every test so that a session or toast left by an earlier test cannot satisfy a
     * uid check or toastIs.
     */
    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        UserSession.getInstance(app).logout();
        ShadowToast.reset();
    }

    /**
     * Passes a HashMap under the parameter extra with goHome false; setup takes the activity
     * through create, start and resume.
     */
    private static LoginActivity open() {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("goHome", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("parameter", arguments);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Switches to password mode first, because tv_login also submits the SMS form in the other
     * tests.
     */
    private static void passwordLogin(LoginActivity a, String name, String password) {
        ((RadioButton) a.findViewById(R.id.rd_password)).setChecked(true);
        type(a, R.id.et_name, name);
        type(a, R.id.et_password, password);
        a.findViewById(R.id.tv_login).performClick();
    }

    /**
     * Only the latest toast is compared, which is why the retry loop resets ShadowToast between
     * attempts.
     */
    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginSavesTheSessionAndReturnsToTheCaller() throws Exception {
        LoginActivity a = open();
        passwordLogin(a, "shopkeeper", "secret123");
        // Finishing is the sign the login returned to its caller; the uid and token checks then
        // confirm the session was saved.
        await(a::isFinishing);
        assertEquals("10001", UserSession.getInstance(app).getUid());
        assertFalse(UserSession.getInstance(app).getAppAuthToken().isEmpty());
    }

    @Test
    public void wrongOrShortPasswordIsRefusedWithTheCodesMessage() throws Exception {
        LoginActivity a = open();
        // The five-character password is refused at once with user_passwd_tip, so no await is
        // used; the wrong password needs the server's reply, so it is awaited.
        passwordLogin(a, "shopkeeper", "12345");
        assertEquals(app.getString(R.string.user_passwd_tip), ShadowToast.getTextOfLatestToast());
        passwordLogin(a, "shopkeeper", "wrong-password");
        await(() -> toastIs("用户名或密码错误"));
        assertFalse(a.isFinishing());
    }

    /** The Geetest dialog shown after {@code old}, once it is up. */
    private static CaptchaDialog nextCaptcha(Dialog old) throws Exception {
        // The dialog must differ from old, be a CaptchaDialog and be showing; passing null as old
        // accepts the first such dialog.
        await(() -> ShadowDialog.getLatestDialog() != old
                && ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CaptchaDialog) ShadowDialog.getLatestDialog();
    }

    private static WebView page(CaptchaDialog dialog) {
        // The captcha WebView is taken as the first child of the dialog's content frame.
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the captcha page that {@code dialog} loaded shows once solved. */
    private static JsonObject solve(CaptchaDialog dialog) throws Exception {
        // Loads the URL the WebView last loaded and parses the JSON result shown on that page.
        return captchaResult(shadowOf(page(dialog)).getLastLoadedUrl());
    }

    /** Calls the page's {@code JSInterface.gtCallBack} with {@code result}, as its script does. */
    private static void pass(CaptchaDialog dialog, JsonObject result) {
        // Gets the object the dialog registered as JSInterface and calls gtCallBack directly,
        // because Robolectric's WebView runs no page script.
        Object bridge = shadowOf(page(dialog)).getJavascriptInterface("JSInterface");
        ((CaptchaDialog.JsBridge) bridge).gtCallBack("1", result.toString(), "success");
    }

    @Test
    public void afterThreeFailuresThePasswordLoginPassesTheGeetestCaptcha() throws Exception {
        LoginActivity a = open();
        // Three awaited failures, each followed by a reset so the next toastIs sees only its own
        // toast; the correct fourth attempt is expected to raise the Geetest dialog.
        for (int i = 0; i < 3; i++) {
            passwordLogin(a, "buyer", "wrong-password");
            await(() -> toastIs("用户名或密码错误"));
            ShadowToast.reset();
        }
        passwordLogin(a, "buyer", "buyer123");
        CaptchaDialog first = nextCaptcha(null);

        // a validate value that the page did not hand out is refused, and a new challenge shown
        JsonObject wrong = solve(first);
        // Swaps the first character of the real validate value for x, giving a value the page
        // never handed out; the seccode is built from it with the same |jordan suffix.
        String forged = "x" + wrong.get("geetest_validate").getAsString().substring(1);
        wrong.addProperty("geetest_validate", forged);
        wrong.addProperty("geetest_seccode", forged + "|jordan");
        pass(first, wrong);
        await(() -> toastIs("验证未通过，请重试"));
        // A refused answer must bring up a new CaptchaDialog, so first is passed as the one to
        // skip, and the session stays logged out.
        CaptchaDialog second = nextCaptcha(first);
        assertFalse(UserSession.getInstance(app).isLoggedIn());

        // The real result from the second page completes the login as uid 10002.
        pass(second, solve(second));
        await(a::isFinishing);
        assertEquals("10002", UserSession.getInstance(app).getUid());
    }

    @Test
    public void aSecondSmsCodeIsSentWithThePictureCaptcha() throws Exception {
        LoginActivity a = open();
        type(a, R.id.et_phone, "13800000001");
        a.findViewById(R.id.tv_send).performClick();
        // The first send needs no captcha; the test waits until the inbox for 0086 and this phone
        // holds an sms entry.
        await(() -> inbox("0086", "13800000001", "").has("sms"));
        // A second send is expected to open AuthCodeActivity for a result with request code 19
        // instead of sending at once.
        a.findViewById(R.id.tv_send).performClick();
        ShadowActivity shadow = shadowOf(a);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult captcha = shadow.getNextStartedActivityForResult();
        assertEquals(AuthCodeActivity.class.getName(), captcha.intent.getComponent().getClassName());
        assertEquals(19, captcha.requestCode);

        // the user reads the picture and answers in the captcha screen
        AuthCodeActivity auth = Robolectric.buildActivity(AuthCodeActivity.class, captcha.intent).setup().get();
        // The picture answer is read from the inbox under the name 008613800000001, which is the
        // area code 0086 joined to the phone.
        type(auth, R.id.et_code, inbox("0086", "13800000001", "008613800000001").get("captcha").getAsString());
        auth.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent answer = shadowOf(auth).getResultIntent();
        assertTrue(answer.getSerializableExtra("verify_bean") instanceof VerifyCodeBean);
        ShadowToast.reset();
        // Hands the captcha screen's result back to LoginActivity as a return would; that triggers
        // the send, and the reset just before lets the await see the new tip.
        shadow.receiveResult(captcha.intent, Activity.RESULT_OK, answer);
        await(() -> toastIs(app.getString(R.string.user_send_verify_code_tip)));
        assertTrue(inbox("0086", "13800000001", "").has("sms"));
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenLogsInWithTheSentOne() throws Exception {
        LoginActivity a = open();
        type(a, R.id.et_phone, "13800000001");
        a.findViewById(R.id.tv_send).performClick();
        await(() -> inbox("0086", "13800000001", "").has("sms"));
        String code = inbox("0086", "13800000001", "").get("sms").getAsString();

        // Picks a code that surely differs from the one sent: 000000, or 111111 when 000000 was
        // sent.
        type(a, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        a.findViewById(R.id.tv_login).performClick();
        await(() -> toastIs("短信验证码错误"));

        type(a, R.id.et_code, code);
        a.findViewById(R.id.tv_login).performClick();
        await(a::isFinishing);
        assertEquals("10001", UserSession.getInstance(app).getUid());
    }

    @Test
    public void aNewAccountBindsAnInviteCodeBeforeTheLoginEnds() throws Exception {
        LoginActivity a = open();
        type(a, R.id.et_phone, "13900000123");
        a.findViewById(R.id.tv_send).performClick();
        await(() -> inbox("0086", "13900000123", "").has("sms"));
        type(a, R.id.et_code, inbox("0086", "13900000123", "").get("sms").getAsString());
        // This phone leads to a new account, so the login is expected to open InvitaCodeActivity
        // with request code 20 instead of finishing.
        a.findViewById(R.id.tv_login).performClick();

        ShadowActivity shadow = shadowOf(a);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(InvitaCodeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(20, next.requestCode);

        InvitaCodeActivity invite = Robolectric.buildActivity(InvitaCodeActivity.class, next.intent).setup().get();
        // An unknown code keeps the invite screen open with an error toast; SHOP01 is then
        // accepted and the screen finishes with RESULT_OK.
        type(invite, R.id.et_icode, "NOSUCH");
        invite.findViewById(R.id.tv_submit).performClick();
        await(() -> toastIs("邀请码不存在"));
        type(invite, R.id.et_icode, "SHOP01");
        invite.findViewById(R.id.tv_submit).performClick();
        await(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());

        // LoginActivity finishes during receiveResult itself, and the session uid must equal the
        // uid extra the invite screen was given.
        shadow.receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
        assertEquals(next.intent.getStringExtra("uid"), UserSession.getInstance(app).getUid());
    }

    @Test
    public void weChatLoginOfAnAccountWithoutPhoneGoesToPhoneBinding() throws Exception {
        LoginActivity a = open();
        // what WXEntryActivity does with the code WeChat hands back
        new WeChatShareHelper(a).handleAuthCode("wx-auth-code-1");
        ShadowActivity shadow = shadowOf(a);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(PhoneBindActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("10003", next.intent.getStringExtra("uid"));

        PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class, next.intent).setup().get();
        type(bind, R.id.et_phone, "13700000003");
        bind.findViewById(R.id.tv_send).performClick();
        await(() -> inbox("0086", "13700000003", "").has("sms"));
        type(bind, R.id.et_code, inbox("0086", "13700000003", "").get("sms").getAsString());
        bind.findViewById(R.id.tv_login).performClick();
        await(bind::isFinishing);
        // -1 as the default tells a missing extra apart from the 0 the bind screen is expected to
        // return.
        assertEquals(0, shadowOf(bind).getResultIntent().getIntExtra("bindIcode", -1));

        // Sending the bind screen's own result intent back finishes the login with uid 10003 in
        // the session.
        shadow.receiveResult(next.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals("10003", UserSession.getInstance(app).getUid());
    }
}
