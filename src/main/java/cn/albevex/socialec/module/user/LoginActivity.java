/*
 * Drives a login screen with two modes, phone plus SMS code and account plus password, and passes
 * each attempt to LoginPresenter while reacting to its LoginView callbacks. A click checks the
 * visible fields and stores them in account/password or phone/smsCode, then doLogin or
 * sendVerifyCode calls the presenter. Results come back through showPassportInfo, showUserInfo and
 * the retry and reset callbacks. When a user record arrives, the screen may first chain to
 * PhoneBindActivity (request 21) and InvitaCodeActivity (request 20), and then finishLogin saves
 * the session and closes. View changes from other threads go through the handler, whose message
 * codes drive the loading dialog, the login button and the one-second resend countdown.
 */
package cn.albevex.socialec.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.PassportUserInfoBean;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.module.main.activity.MainActivity;
import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.module.user.choose.activity.ChooseCountryActivity;
import cn.albevex.socialec.module.user.choose.bean.Country;
import cn.albevex.socialec.module.user.contract.LoginContract;
import cn.albevex.socialec.module.user.presenter.LoginPresenter;
import cn.albevex.socialec.share.wechat.WeChatShareHelper;
import cn.albevex.socialec.share.wechat.bean.WeChatUserInfo;
import cn.albevex.socialec.share.wechat.event.WeChatUserInfoEvent;
import cn.albevex.socialec.user.UserSession;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.web.MMWebActivity;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用户登录
 *
 */
@CreatePresenter(value = LoginPresenter.class)
public class LoginActivity extends BaseMvpActivity<LoginContract.LoginView, LoginPresenter> implements
        View.OnClickListener, LoginContract.LoginView {

    private EditText accountEdit, passwordEdit;
    private LinearLayout passwordLayout, phoneLayout;
    private TextView loginButton;
    private RadioGroup loginTypeGroup;
    private TextView agreementView, policyView;
    private String account, password;
    private final int TYPE_PASSWORD = 1;
    private final int TYPE_CODE = 2;
    /**
     * loginType picks which pair of fields onClick checks and which presenter call doLogin makes;
     * it starts in code mode, matching the password layout that initViews hides.
     */
    private int loginType = TYPE_CODE;

    private EditText phoneEdit, codeEdit;
    private TextView sendCodeView, zoneView;
    /**
     * Only checkPhoneInput fills phone and smsCode. countryCode changes only through a country
     * pick (request 18) or a switch to password mode, which puts it back to 0086.
     */
    private String phone, smsCode, countryCode = "0086";

    /**
     * 极验验证
     **/
    private GeetestBean geetestBean = null;

    private LoadingDialog loadingDialog;
    /**
     * 验证码
     **/
    private String verifyCode;

    /**
     * Read from the args_web_login entry of the parameter map; when present it goes back in both
     * the OK result of finishLogin and the cancelled result of cancelLogin.
     */
    private WebLoginMethodBean webLoginBean;

    /**
     * The next value the resend label shows; each tick counts it down, and it goes back to 60 when
     * it reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * Defaults to true, so a launch without the parameter extra opens MainActivity after login;
     * start() passes false.
     */
    private boolean goHome = true;
    /**
     * Non-null only while a countdown runs; stopCountdown shuts it down and clears it.
     */
    private ScheduledExecutorService countdownExecutor;
    private HashMap arguments;
    /**
     * Keeps the record from showUserInfo across the phone-bind and code screens, so
     * onActivityResult can update its flags and finishLogin can save it.
     */
    private UserInfoBean userInfo;
    //界面更新通知
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoadingDialog.showDialog(loadingDialog);
                    break;
                case 3:
                    // The label shows the value before the decrement, so a run that starts at 60
                    // shows 60 down to 1. The 60th tick brings the count to 0, which restores the
                    // red resend text, resets the count to 60 and stops the executor.
                    sendCodeView.setText(countdownSeconds + "s后重发");
                    countdownSeconds--;
                    if (countdownSeconds == 0) {
                        sendCodeView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.red1));
                        sendCodeView.setEnabled(true);
                        countdownSeconds = 60;
                        sendCodeView.setText(getString(R.string.user_send_repeat));
                        stopCountdown();
                    }
                    break;
                case -1:
                    // setEnabled is a separate flag from the clickable flag that
                    // setLoginButtonEnabled sets; the button responds only while both allow it.
                    loginButton.setEnabled(true);
                    LoadingDialog.dismissDialog(loadingDialog);
                    break;
                case 4://在登录时
                    loginButton.setEnabled(false);
                    break;
                case 5:
                    //登录结束
                    loginButton.setEnabled(true);
                    break;
            }
        }
    };

    private void stopCountdown() {
        // shutdownNow stops further ticks, and nulling the field marks that no countdown is
        // running.
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
    }

    /**
     * Opens the login screen with goHome false, so a successful login closes it and returns to the
     * caller instead of opening MainActivity. The flag travels in a HashMap under the parameter
     * extra, which readArguments unpacks.
     */
    public static void start(Activity activity) {
        HashMap arguments = new HashMap();
        arguments.put("goHome", false);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("parameter", arguments);
        activity.startActivity(intent);
    }

    /**
     * Passes the user's uid and auth token; an OK result comes back as request 20 in
     * onActivityResult.
     */
    private void openInvitaCode(UserInfoBean userInfo) {
        Intent icodeIntent = new Intent(this, InvitaCodeActivity.class);
        icodeIntent.putExtra("uid", userInfo.getUid());
        icodeIntent.putExtra("app_auth_token", userInfo.getAppAuthToken());
        startActivityForResult(icodeIntent, 20);
    }

    /**
     * When the parameter map is present, it must hold a Boolean under goHome, because the cast
     * unboxes it. args_web_login may be absent, which leaves webLoginBean null.
     */
    private void readArguments() {
        if (getIntent().hasExtra("parameter")) {
            arguments = (HashMap) getIntent().getSerializableExtra("parameter");
            goHome = (boolean) arguments.get("goHome");
            webLoginBean = (WebLoginMethodBean) arguments.get("args_web_login");
        }

    }

    private void initViews() {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while the activity lives.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        hideViewsById(new int[]{R.id.tv_title});

        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        accountEdit = (EditText) findViewById(R.id.et_name);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // Each watcher enables the login button only when its own field and the paired field are
        // both non-empty, so account and password watch each other.
        accountEdit.addTextChangedListener(new LoginInputWatcher(passwordEdit));
        passwordEdit.addTextChangedListener(new LoginInputWatcher(accountEdit));

        passwordLayout.setVisibility(View.GONE);
        findViewById(R.id.tv_findpass).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);

        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        zoneView = (TextView) findViewById(R.id.tv_zone);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_send);
        sendCodeView.setOnClickListener(this);
        zoneView.setOnClickListener(this);
        // The two-argument form also recolors the send-code label as the phone field becomes empty
        // or non-empty.
        phoneEdit.addTextChangedListener(new LoginInputWatcher(phoneEdit, codeEdit));
        codeEdit.addTextChangedListener(new LoginInputWatcher(phoneEdit));
        loginButton = (TextView) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        agreementView = (TextView) findViewById(R.id.tv_agreement);
        agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementView.setOnClickListener(this);
        policyView = (TextView) findViewById(R.id.tv_policy);
        policyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyView.setOnClickListener(this);

        loginTypeGroup = (RadioGroup) findViewById(R.id.rd_chose);
        // Switching mode clears the other mode's fields and keeps the login button off until the
        // new pair is filled.
        loginTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rd_code:
                        showCodeLogin();
                        break;
                    case R.id.rd_password:
                        showPasswordLogin();
                        break;
                }
            }
        });
        // Must come after loginButton.setOnClickListener, because setting a click listener makes a
        // view clickable again; the button starts grey and unclickable until the watchers enable
        // it.
        setLoginButtonEnabled(false);
    }

    /**
     * 发起微信登录
     */
    private void startWechatLogin() {
        Log.i("myLog", "st:" + System.currentTimeMillis());
        // Only sends the auth request; the login continues when a WeChatUserInfoEvent reaches
        // onEventMainThread.
        new WeChatShareHelper(this).sendAuthRequest();
    }

    private void showCodeLogin() {
        loginType = TYPE_CODE;
        phoneLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        setLoginButtonEnabled(false);
        // Clearing these texts also fires their watchers, which keep the button disabled.
        accountEdit.setText("");
        passwordEdit.setText("");
    }

    private void showPasswordLogin() {
        loginType = TYPE_PASSWORD;
        phoneLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        setLoginButtonEnabled(false);
        // The label and countryCode are reset together, so a later return to code mode starts from
        // the 0086 default.
        zoneView.setText("+0086");
        codeEdit.setText("");
        phoneEdit.setText("");
        countryCode = "0086";
    }

    /**
     * Sets only the look and the clickable flag; handler codes -1, 4 and 5 drive the enabled flag
     * separately.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        loginButton.setBackgroundResource(enabled ? R.drawable.icon_buttonbgon : R.drawable.icon_buttonbg);
        loginButton.setClickable(enabled);
    }

    /**
     * 发送登录
     */
    private void doLogin() {
        // Code 4 goes through the handler, so the button is disabled on the main thread before
        // either login path starts; code 5 (restoreLoginButton) or code -1 (showLoading false)
        // turns it back on.
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);

        // In code mode, login goes through loginWithSmsCode, which calls loginOrSendCode with the
        // login flag set to true.
        if (loginType == TYPE_CODE) {
            //验证码登录
            loginWithSmsCode();
            return;
        }
        // Sends the values that checkPasswordInput stored, plus verifyCode and geetestBean, which
        // stay null until a verification step supplies them.
        getPresenter().loginWithGeetest(account, password, verifyCode, geetestBean, loadingDialog);
    }

    /**
     * Checks the password form and stores account and password for doLogin. The account must count
     * at least one char by ScreenUtil.getCharLength, and the trimmed password must have at least 6
     * characters; for example, "abc12" shows the length tip and returns false without shaking the
     * field.
     */
    private boolean checkPasswordInput() {
        boolean isSuccess = false;
        account = accountEdit.getText().toString().trim();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (ScreenUtil.getCharLength(account) < 1) {
            accountEdit.startAnimation(shake);
            accountEdit.requestFocus();
            ToastUtils.showToastRes(R.string.user_login_cannot_empty);
        } else {
            password = passwordEdit.getText().toString().trim();
            if (password.length() < 1) {
                passwordEdit.startAnimation(shake);
                passwordEdit.requestFocus();
                ToastUtils.showToastRes(R.string.user_empty_passwd);
            } else if (password.length() < 6) {
                ToastUtils.showToastRes(R.string.user_passwd_tip);
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    private boolean checkPhoneInput() {
        boolean isSuccess = false;
        // Stores the trimmed phone and, when it passes ScreenUtil.isPhoneOrEmail, the trimmed SMS
        // code. The code is read but not checked, because the send-code click runs this same check
        // before any code exists.
        phone = phoneEdit.getText().toString().trim();
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        if (phone.length() > 0) {
            if (ScreenUtil.isPhoneOrEmail(phone)) {
                smsCode = codeEdit.getText().toString().trim();
                isSuccess = true;
            } else {
                phoneEdit.startAnimation(shake);
                phoneEdit.requestFocus();
                ToastUtils.showToastRes(R.string.user_phone_email_error);
            }
        } else {
            phoneEdit.startAnimation(shake);
            phoneEdit.requestFocus();
            ToastUtils.showToastRes(R.string.user_empty);
        }
        return isSuccess;
    }

    /**
     * 登录成功
     */
    private void finishLogin() {
        // Does nothing while userInfo is null. Otherwise it saves the user to UserSession and
        // opens MainActivity unless goHome is false. It sets RESULT_OK only when a web login bean
        // was passed in; with no bean, a caller that started this screen for a result sees the
        // default RESULT_CANCELED.
        if (userInfo != null) {
            UserSession.getInstance(this).saveUserInfo(userInfo);
            if (goHome) {
                MainActivity.launch(this);
            }
            if (webLoginBean != null) {
                Intent intent = new Intent();
                intent.putExtra("args_web_login", webLoginBean);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }

    }

    /**
     * 取消登录
     */
    private void cancelLogin() {
        //如果有web登录参数，则带回
        Intent intent = new Intent();
        if (webLoginBean != null) {
            intent.putExtra("args_web_login", webLoginBean);
        }
        // Always reports RESULT_CANCELED, and carries the web login bean back when there is one.
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    //开始计时
    private void startCountdown() {
        //点击获取验证码了
        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(ContextCompat.getColor(this, R.color.gray2));
        // Each start builds a new single-thread executor that ticks at once and then every second.
        // Each tick only posts code 3, because views may be changed only on the main thread.
        countdownExecutor = new ScheduledThreadPoolExecutor(1);
        countdownExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        readArguments();
        initViews();
    }

    @Override
    public void showGeetest(GeetestBean geetestBean) {
        this.geetestBean = geetestBean; //获取极验证
    }

    @Override
    public void showPassportInfo(PassportUserInfoBean userInfo) {
        if (userInfo != null) {
            // A null record is dropped without any callback, so the button and dialog stay as they
            // are.
            getPresenter().submitUserInfo(userInfo);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        // Stored before branching so the request 20 and 21 results can update it; userInfo must be
        // non-null. Phone binding comes first, and the code step runs here only when no binding is
        // needed, or later from the request 21 result.
        this.userInfo = userInfo;
        if (userInfo.getNeedBindPhone() == 1) {
            //如果需要绑定手机号，则先绑定手机号
            Intent bindIntent = new Intent(this, PhoneBindActivity.class);
            bindIntent.putExtra("uid", userInfo.getUid());
            bindIntent.putExtra("app_auth_token", userInfo.getAppAuthToken());
            startActivityForResult(bindIntent, 21);
        } else {
            if (userInfo.getBindIcode() == 1) {
                //绑定提示码
                openInvitaCode(userInfo);
            } else {
                //登录账号
                finishLogin();
            }
        }
    }

    //登录显示
    @Override
    public void showLoading(boolean isShow) {
        // Goes through the handler so the dialog and button change on the main thread whatever
        // thread calls it; true posts code 1, and false posts -1, which also re-enables the login
        // button.
        super.showLoading(isShow);
        Message msg = new Message();
        msg.what = (isShow ? 1 : -1);
        handler.sendMessage(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Dismisses directly on the caller's thread and, unlike showLoading(false), leaves the
        // login button's enabled flag alone.
        LoadingDialog.dismissDialog(loadingDialog);
    }

    @Override
    public void retryLogin() {
        // new Handler() binds to the calling thread's Looper, so the caller needs one. Posting
        // runs doLogin after the current message finishes, not inside the callback that asked for
        // the retry.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                doLogin();
            }
        });
    }

    @Override
    public void clearVerifyState() {
        // The next request then sends neither value until a new one is supplied.
        this.verifyCode = null;
        this.geetestBean = null;
    }

    @Override
    public void restoreLoginButton() {
        //恢复登录按钮
        Message msg = new Message();
        // Code 5 re-enables the button only and leaves the loading dialog alone.
        msg.what = 5;
        handler.sendMessage(msg);
    }

    /**
     * =====================================
     * ==============验证码登录==================
     * =====================================
     */
    @Override
    public void loginWithSmsCode() {
        // Login path: sends the typed SMS code with the flag true.
        getPresenter().loginOrSendCode(phone, countryCode, smsCode, geetestBean, true);
    }

    public void sendVerifyCode() {
        // Send path: passes verifyCode, set from the request 19 result, instead of the SMS code,
        // with the flag false.
        getPresenter().loginOrSendCode(phone, countryCode, verifyCode, geetestBean, false);
    }

    /**
     * The only caller of startCountdown in this class.
     */
    @Override
    public void onPhoneBindRequired() {
        //通知发送验证码成功
        startCountdown();
    }

    @Override
    public void onIcodeBindRequired() {
        // Posted to the handler so sendVerifyCode runs on the main thread after this callback
        // returns. It repeats the send with the current phone, countryCode, verifyCode and
        // geetestBean.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendVerifyCode();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result is ignored and leaves the login screen as it is, including a back
        // press in PhoneBindActivity, which closes without a result.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 18:
                // For example, a pick whose number is 0086 sets the label to +0086 and countryCode
                // to 0086.
                Country country = (Country) data.getSerializableExtra("country");
                zoneView.setText("+" + country.getNo());
                countryCode = country.getNo();
                break;
            case 19:
                // Stores the returned code, and sends again only when a verify bean came back with
                // it.
                verifyCode = data.getStringExtra("verify_code_value");
                VerifyCodeBean verifyCodeBean = (VerifyCodeBean) data.getSerializableExtra("verify_bean");
                if (verifyCodeBean != null) {
                    sendVerifyCode();
                }
                break;
            case 20:
                // Code step done: clears bindIcode on the stored user before finishLogin saves it.
                int icode = 0;
                if (userInfo != null) {
                    userInfo.setBindIcode(icode);
                }
                finishLogin();
                break;
            case 21:
                //手机绑定提示码
                icode = 0;
                if (userInfo != null) {
                    userInfo.setNeedBindPhone(0);
                }
                if (data.hasExtra("bindIcode")) {
                    icode = data.getIntExtra("bindIcode", 0);
                }
                if (userInfo != null) {
                    userInfo.setBindIcode(icode);
                    if (userInfo.getBindIcode() == 1) {
                        //绑定推客code
                        openInvitaCode(userInfo);
                        return;
                    }
                }
                finishLogin();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.cancelLogin();
                break;
            case R.id.tv_send:
                if (checkPhoneInput()) {
                    sendVerifyCode();
                }
                break;
            case R.id.tv_login: //账号登录
                // Checks the active mode's fields, then the network, before doLogin; a failure at
                // either step leaves the button state unchanged.
                boolean isSuccess = false;
                if (loginType == TYPE_PASSWORD) {
                    isSuccess = this.checkPasswordInput();
                } else {
                    isSuccess = this.checkPhoneInput();
                }
                if (isSuccess) {
                    if (ScreenUtil.isNetworkAvailable(this)) {
                        doLogin();
                    } else {
                        ToastUtils.showNetworkErrorToast(this);
                    }
                }
                break;
            case R.id.tv_weixin:
                startWechatLogin();
                break;
            case R.id.tv_agreement://服务协议
                MMWebActivity.launch(this, "", ApiUrls.protocolUrl);
                break;
            case R.id.tv_policy: //隐私协议
                MMWebActivity.launch(this, "", ApiUrls.privacyPolicyUrl);
                break;
            case R.id.tv_findpass:
                MMWebActivity.launch(this, "", ApiUrls.findPasswordUrl);
                break;
            case R.id.tv_zone:
                Intent intent = new Intent(this, ChooseCountryActivity.class);
                // The picked country comes back as request 18.
                startActivityForResult(intent, 18);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(WeChatUserInfoEvent event) {
        if (event != null) {
            // Type 1 carries user info: it hides loading and logs in with the openid and unionid.
            // Any other type shows the loading dialog. The local userInfo shadows the field and is
            // not stored.
            switch (event.type) {
                case 1:
                    showLoading(false);
                    WeChatUserInfo userInfo = event.userInfo;
                    getPresenter().loginWithPassword(userInfo.getOpenid(), userInfo.getUnionid());
                    break;
                default:
                    showLoading(true);
                    break;
            }
        }
    }


    /**
     * 输入监听
     */
    class LoginInputWatcher implements TextWatcher {

        /**
         * phoneEdit shadows the activity field and is set only by the two-argument constructor;
         * otherEdit is the field that must also be non-empty.
         */
        private EditText otherEdit, phoneEdit;

        private LoginInputWatcher(EditText otherEdit) {
            this.otherEdit = otherEdit;
        }

        private LoginInputWatcher(EditText firstEdit, EditText otherEdit) {
            this.otherEdit = otherEdit;
            this.phoneEdit = firstEdit;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the watcher whose first field is the phone field recolors the send-code label:
            // red while it has text, gray when it is empty.
            if (phoneEdit != null && phoneEdit.getId() == R.id.et_phone) {
                if (editable.length() > 0) {
                    sendCodeView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.red1));
                } else {
                    sendCodeView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.gray2));
                }
            }
            // Clearing either field disables the button again.
            if (editable.length() > 0 && otherEdit.getText().toString().length() > 0)
                setLoginButtonEnabled(true);
            else setLoginButtonEnabled(false);
        }
    }
}
