/*
 * Lets a logged-in user bind a phone number. It sends an SMS code through BindPhonePresenter, runs
 * the resend countdown, and submits the phone, code, uid and auth token. uid and app_auth_token
 * come from the launching intent, as LoginActivity.showUserInfo supplies them. Presenter callbacks
 * drive the flow: onRegisterSuccess starts the countdown, onRegisterFailed resends,
 * showRegisterCode fetches the bind code flag, and showCountdown returns it as bindIcode in an OK
 * result and closes. View changes from other threads go through the handler.
 */
package cn.albevex.socialec.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.http.passport.GeetestBean;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.module.user.bean.RegisterCodeBean;
import cn.albevex.socialec.module.user.choose.activity.ChooseCountryActivity;
import cn.albevex.socialec.module.user.choose.bean.Country;
import cn.albevex.socialec.module.user.contract.RegisterContract;
import cn.albevex.socialec.module.user.presenter.BindPhonePresenter;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 手机绑定页面
 */
@CreatePresenter(value = BindPhonePresenter.class)
public class PhoneBindActivity extends BaseMvpActivity<RegisterContract.RegisterView, BindPhonePresenter> implements View.OnClickListener, RegisterContract.RegisterView {

    private EditText phoneEdit, codeEdit;
    private TextView sendCodeView, zoneView, submitButton;
    /**
     * Set only by checkPhoneInput; showRegisterCode reuses the phone stored by the last check.
     */
    private String phone, smsCode;
    private String countryCode = "0086", verifyCode;

    /**
     * 极验验证
     **/
    private GeetestBean geetestBean = null;
    /**
     * Read from the intent in initViews and passed unchanged to registerAccount; uid also goes to
     * fetchBindIcode.
     */
    private String uid;
    private String authToken;

    private int countdownSeconds = 60;
    private LoadingDialog loadingDialog;
    private ScheduledExecutorService countdownExecutor;

    /**
     * Bound to the main thread. Codes 1 and -1 show and hide the dialog, with -1 also re-enabling
     * submit, and code 3 is a countdown tick.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //旋转
                    LoadingDialog.showDialog(loadingDialog);
                    break;
                case 3:
                    // Shows the value, then decrements it, so a run displays 60 down to 1. The
                    // 60th tick resets the count to 60, restores the resend text and stops the
                    // executor.
                    sendCodeView.setText(countdownSeconds + "s后重发");
                    countdownSeconds--;
                    if (countdownSeconds == 0) {
                        sendCodeView.setTextColor(ContextCompat.getColor(PhoneBindActivity.this, R.color.red1));
                        sendCodeView.setEnabled(true);
                        countdownSeconds = 60;
                        sendCodeView.setText(getString(R.string.user_send_repeat));
                        stopCountdown();
                    }
                    break;
                case -1:
                    submitButton.setEnabled(true);
                    LoadingDialog.dismissDialog(loadingDialog);
                    break;
            }
        }
    };


    /**
     * Sets only the background and the clickable flag; the enabled flag is separate, set by
     * handler code -1 and by disableSubmit.
     */
    private void setSubmitEnabled(boolean enable) {
        submitButton.setBackgroundResource(enable ? R.drawable.icon_buttonbgon : R.drawable.icon_buttonbg);
        submitButton.setClickable(enable);
    }

    private void initViews() {
        uid = getIntent().getStringExtra("uid");
        authToken = getIntent().getStringExtra("app_auth_token");

        loadingDialog = new LoadingDialog(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("绑定手机号");
        zoneView = (TextView) findViewById(R.id.tv_zone);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeView = (TextView) findViewById(R.id.tv_send);
        sendCodeView.setOnClickListener(this);
        zoneView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneBindInputWatcher(phoneEdit, codeEdit));
        codeEdit.addTextChangedListener(new PhoneBindInputWatcher(phoneEdit));
        submitButton = (TextView) findViewById(R.id.tv_login);
        submitButton.setOnClickListener(this);
        // Comes after submitButton.setOnClickListener, which would otherwise make the view
        // clickable again.
        setSubmitEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * Called by DisableSubmitRunnable; it clears the enabled flag, which only handler code -1 sets
     * back, and like any view change it belongs on the main thread.
     */
    final void disableSubmit() {
        submitButton.setEnabled(false);
    }

    private boolean checkPhoneInput() {
        boolean isSuccess = false;
        // Same rules as the login screen: the trimmed phone must be non-empty and pass
        // ScreenUtil.isPhoneOrEmail. The SMS code is read but not checked, because the send-code
        // click uses this check too.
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

    //开始计时
    private void startCountdown() {
        //点击获取验证码了
        sendCodeView.setEnabled(false);
        sendCodeView.setTextColor(ContextCompat.getColor(this, R.color.gray2));
        // A new single-thread executor ticks at once and then every second, posting code 3 so the
        // label changes on the main thread.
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

    private void stopCountdown() {
        // Clearing the field lets a later start create a new executor.
        if (countdownExecutor != null) {
            countdownExecutor.shutdownNow();
            countdownExecutor = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void showGeetest(GeetestBean geetestBean) {
        this.geetestBean = geetestBean; //获取极验证
    }

    @Override
    public void showRegisterCode(RegisterCodeBean registerCode) {
        // Uses this screen's uid and the phone stored by the last checkPhoneInput.
        getPresenter().fetchBindIcode(uid, phone);
    }

    //登录显示
    @Override
    public void showLoading(boolean isShow) {
        // true posts code 1; false posts -1, which also re-enables the submit button. Going
        // through the handler keeps both on the main thread.
        super.showLoading(isShow);
        Message msg = new Message();
        msg.what = (isShow ? 1 : -1);
        handler.sendMessage(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_phone_bind;
    }

    //返回是否需要绑定Icode
    @Override
    public void showCountdown(int bindIcode) {
        // Returns bindIcode to LoginActivity's request 21 handler, where 1 opens
        // InvitaCodeActivity and any other value finishes the login.
        Intent data = new Intent();
        data.putExtra("bindIcode", bindIcode);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        LoadingDialog.dismissDialog(loadingDialog);
    }

    @Override
    public void clearVerifyCode() {
        //清空验证码和极验证
        verifyCode = null;
        this.geetestBean = null;
    }

    public void sendVerifyCode() {
        // verifyCode comes from the request 19 result and is null after clearVerifyCode.
        getPresenter().sendBindPhoneSms(phone, countryCode, verifyCode, geetestBean, loadingDialog);
    }

    /**
     * The only caller of startCountdown in this class.
     */
    @Override
    public void onRegisterSuccess() {
        //通知发送验证码成功
        startCountdown();
    }

    @Override
    public void onRegisterFailed() {
        // Posted to the handler so the resend runs on the main thread after this callback returns.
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
        // Non-OK results are ignored. Request 18 is the country pick (0086 gives the label +0086),
        // and request 19 stores the verify code and resends when a verify bean came with it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:
                    Country country = (Country) data.getSerializableExtra("country");
                    zoneView.setText("+" + country.getNo());
                    countryCode = country.getNo();
                    break;
                case 19:
                    verifyCode = data.getStringExtra("verify_code_value");
                    VerifyCodeBean verifyCodeBean = (VerifyCodeBean) data.getSerializableExtra("verify_bean");
                    if (verifyCodeBean != null) {
                        sendVerifyCode();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Closes without setResult, so LoginActivity sees RESULT_CANCELED and leaves its
                // stored user unchanged.
                finish();
                break;
            case R.id.tv_send:
                if (checkPhoneInput()) {
                    sendVerifyCode();
                }
                break;
            case R.id.tv_login:
                if (checkPhoneInput()) {
                    if (ScreenUtil.isNetworkAvailable(this)) {
                        // Submits the checked phone and SMS code with the country code, plus the
                        // uid and token this screen was launched with.
                        getPresenter().registerAccount(phone, countryCode, smsCode, uid, authToken);
                    } else {
                        ToastUtils.showNetworkErrorToast(this);
                    }
                }
                break;
            case R.id.tv_zone:
                Intent intent = new Intent(this, ChooseCountryActivity.class);
                startActivityForResult(intent, 18);
                break;
        }
    }

    /**
     * 输入监听
     */
    class PhoneBindInputWatcher implements TextWatcher {

        /**
         * phoneEdit shadows the activity field and is set only by the two-argument constructor,
         * which the phone field's watcher uses.
         */
        private EditText otherEdit, phoneEdit;

        private PhoneBindInputWatcher(EditText otherEdit) {
            this.otherEdit = otherEdit;
        }

        private PhoneBindInputWatcher(EditText firstEdit, EditText otherEdit) {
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
            // Only the phone field's watcher recolors the send label; submit is enabled only while
            // both fields have text.
            if (phoneEdit != null && phoneEdit.getId() == R.id.et_phone) {
                if (editable.length() > 0) {
                    sendCodeView.setTextColor(ContextCompat.getColor(PhoneBindActivity.this, R.color.red1));
                } else {
                    sendCodeView.setTextColor(ContextCompat.getColor(PhoneBindActivity.this, R.color.gray2));
                }
            }
            if (editable.length() > 0 && otherEdit.getText().toString().length() > 0)
                setSubmitEnabled(true);
            else setSubmitEnabled(false);
        }
    }
}
