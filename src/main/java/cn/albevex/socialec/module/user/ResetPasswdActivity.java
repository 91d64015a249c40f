/*
 * Resets the password for a phone number and area code received as phone_num and area_code extras,
 * with a 180-second resend countdown. initData disables the resend button and starts the countdown
 * while initialized is still true, so that first countdown requests no code; the flag is cleared
 * right after. A Timer fires once a second and posts to CountdownHandler, which updates the button
 * on the main thread and re-enables it at zero. Presenter callbacks store geetest state, retry
 * sendCode, clear that state, or on success open the login screen and finish with RESULT_OK.
 */
package cn.albevex.socialec.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.albevex.socialec.module.user.contract.PhoneCodeContract;
import cn.albevex.socialec.module.user.presenter.RegisterCodePresenter;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 密码重置界面
 *
 */
@CreatePresenter(RegisterCodePresenter.class)
public class ResetPasswdActivity extends BaseMvpActivity<PhoneCodeContract.PhoneCodeView, RegisterCodePresenter> implements View.OnClickListener, PhoneCodeContract.PhoneCodeView {

    private TextView sendCodeView;
    // 验证码输入框
    private EditText codeEdit;
    // 重置密码输入框
    private EditText passwdEdit;
    //新密码确认输入框
    private EditText confirmEdit;
    // 用户手机号
    private String phoneNum;
    // 用户重置密码
    private String newPasswd;
    // 验证码
    private String verifyCode;
    // 再次输入密码
    private String confirmPasswd;
    // 区号
    private String areaCode;
    // 定时器
    private Timer timer;
    // 计数器
    private int secondsLeft = 180;
    // 首次计时时不发送验证码
    private boolean initialized = true;
    //验证码
    private String verifyCodeValue;
    // geetestBean
    private GeetestBean geetestBean = null;
    // 定时器句柄
    private CountdownHandler countdownHandler;
    private LoadingDialog loadingDialog;

    /**
     * Created in initViews on the thread running it; showLoading() posts sendCode back to that
     * thread.
     */
    private Handler handler;

    /**
     * Order matters: startCountdown reads initialized while it is still true and skips sending,
     * and clearing the flag afterwards makes every later countdown send a code first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化各项数值
        initViews();
        // 计时期间不可点击
        sendCodeView.setEnabled(false);
        // 开始计数
        startCountdown();
        // 设置初始化
        initialized = false;
    }

    private void initViews() {
        handler = new Handler();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("密码重置");
        // 初始化
        countdownHandler = new CountdownHandler();
        // 验证码输入框
        codeEdit = (EditText) findViewById(R.id.code);
        // 密码输入框
        passwdEdit = (EditText) findViewById(R.id.passwd);
        // 确认密码框
        confirmEdit = (EditText) findViewById(R.id.confire_passwd);
        //发送验证码
        sendCodeView = (TextView) findViewById(R.id.send_code);
        sendCodeView.setOnClickListener(this);
        // 获取上次页面传来的值
        Intent intent = getIntent();
        // Both extras are optional; if one is absent, phoneNum or areaCode stays null and is
        // passed to the presenter as is.
        if (intent.hasExtra("phone_num")) {
            phoneNum = intent.getStringExtra("phone_num");
        }
        if (intent.hasExtra("area_code")) {
            areaCode = intent.getStringExtra("area_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_resetpasswd;
    }

    @Override
    public void showGeetest(GeetestBean bean) {
        geetestBean = bean;
    }

    /**
     * Uses verifyCode and newPasswd as set by the latest validateInput call, so it is only called
     * after validation succeeds.
     */
    private void resetPassword() {
        getPresenter().sendRegisterCode(phoneNum, areaCode, verifyCode, newPasswd);
    }

    // 发送验证码
    private void sendCode() {
        // Sends the stored verifyCodeValue and geetestBean along with the phone and area code;
        // clearVerifyState resets both.
        getPresenter().sendRegisterCodeWithGeetest(phoneNum, areaCode, verifyCode, verifyCodeValue, geetestBean, loadingDialog);
    }

    // 计时器
    private class CountdownHandler extends Handler {
        /**
         * Each tick shows the current count, then decrements it. Starting at 180, the first
         * message shows 重新发送(180) and the 180th shows (1), drops the count to 0, re-enables the
         * button, resets the count to 180 and cancels the timer.
         */
        @Override
        public void handleMessage(Message msg) {
            sendCodeView.setText("重新发送(" + secondsLeft + ")");
            secondsLeft -= 1;
            if (secondsLeft == 0) {
                // 重置按钮并可点击
                sendCodeView.setEnabled(true);
                //设置计数器为180
                secondsLeft = 180;
                sendCodeView.setText("重新发送");
                timer.cancel();
            }
            super.handleMessage(msg);
        }
    }

    // 开始计数
    private void startCountdown() {
        if (!initialized) {
            // 发送验证码
            sendCode();
        }
        // A new Timer replaces the field; since the button stays disabled until the previous
        // countdown has cancelled its timer, only one runs at a time.
        timer = new Timer();
        // First run is at new Date(), then every 1000 ms on the timer thread, which only posts a
        // message so the view is touched on the handler's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //发送句柄
                countdownHandler.obtainMessage().sendToTarget();
            }
        }, new Date(), 1000);
    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_code:
                //设置点击不可点击
                sendCodeView.setEnabled(false);
                startCountdown();
                break;
            case R.id.save:
                //如果输入校验通过
                if (validateInput()) {
                    // 重置密码
                    resetPassword();
                }
                break;
            default:
                break;
        }
    }

    // 判断输入框的情况
    private boolean validateInput() {
        // Checks run in the order code, password, confirmation; only the first failure is reported
        // with a toast, a shake and focus on that field, and true is returned only when all three
        // pass.
        boolean result = false;
        // 加入震动动画
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // 获取各值
        verifyCode = codeEdit.getText().toString().trim();
        newPasswd = passwdEdit.getText().toString().trim();
        confirmPasswd = confirmEdit.getText().toString().trim();
        // 获取各长度
        int codeLength = verifyCode.length();
        // Values are trimmed first, so " 1234 " counts as a 4-character code; a password of 5 or
        // 21 characters fails, 6 through 20 pass.
        int pswLength = newPasswd.length();
        //如果验证码不是4位
        if (codeLength != 4) {
            ToastUtils.showToastRes(R.string.user_error_code_tip);
            // 验证码输入框添加震动动画
            codeEdit.startAnimation(shake);
            // 获取焦点
            codeEdit.requestFocus();
        } else {
            // 如果新密码小于6个字符或者大于20个字符
            if (pswLength < 6 || pswLength > 20) {
                // 添加动画
                passwdEdit.startAnimation(shake);
                // 焦点
                passwdEdit.requestFocus();
                //吐司 只能6-20字符，多了少了都不行
                ToastUtils.showContextToast(this, "密码不能少于6个字符，不能多于20个字符");
            } else {
                //如果两次密码不一致
                if (!confirmPasswd.equals(newPasswd)) {
                    // 再次输入密码框显示震动动画
                    confirmEdit.startAnimation(shake);
                    // 验证框获取焦点
                    confirmEdit.requestFocus();
                    ToastUtils.showContextToast(this, "密码不一致");
                } else {
                    //返回true
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Success callback for the reset request: the login screen is started, RESULT_OK is set for
     * the caller and this screen finishes.
     */
    @Override
    public void showPhoneCode(RegisterCodeBean bean) {
        ToastUtils.showToastRes(R.string.user_reset_success);
        //跳转到登陆界面
        startActivity(new Intent(this, LoginActivity.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(boolean flag) {
        super.showLoading(flag);
        if (flag) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    /**
     * Posted rather than called directly, so sendCode runs on the handler's thread after the
     * current callback returns.
     */
    @Override
    public void showLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendCode();
            }
        });
    }

    @Override
    public void clearVerifyState() {
        verifyCodeValue = null;
        geetestBean = null;
    }


    /**
     * 获取返回数据
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果返回码为ok
        if (resultCode == RESULT_OK) {
            // Request 19 with RESULT_OK carries a verify_code_value; only when a verify_bean is
            // also present is the code request sent again with that value. The bean's contents are
            // not read.
            if (requestCode == 19) {
                verifyCodeValue = data.getStringExtra("verify_code_value");
                VerifyCodeBean bean = (VerifyCodeBean) data.getSerializableExtra("verify_bean");
                if (bean != null)
                    //发送验证码
                    sendCode();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 取消计时并关闭加载框
    @Override
    protected void onDestroy() {
        // Stops the tick task so CountdownHandler no longer updates views once the activity is
        // destroyed.
        timer.cancel();
        LoadingDialog.dismissDialog(loadingDialog);
        super.onDestroy();
    }

}
