/*
 * Collects a phone number or email for password recovery, lets the user pick a country to change
 * the zone code, and submits. Submission validates the input and asks the presenter to send a
 * reset code with the zone code and any stored verification state. A country choice comes back as
 * request 18, a verification result as request 19, and any other OK result finishes this screen
 * with RESULT_OK. A transparent dialog is prepared whose confirm button leads to the login screen.
 */
package cn.albevex.socialec.module.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import cn.albevex.socialec.module.user.bean.CountryBean;
import cn.albevex.socialec.module.user.contract.CaptchaContract;
import cn.albevex.socialec.module.user.presenter.ResetPasswdPresenter;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

/**
 * 找回密码界面
 *
 */
@CreatePresenter(ResetPasswdPresenter.class)
public class RetrievePasswdActivity extends BaseMvpActivity<CaptchaContract.CaptchaView, ResetPasswdPresenter> implements View.OnClickListener, CaptchaContract.CaptchaView {

    //手机号码输入框
    private EditText phoneEdit;
    //提交确定找回密码页面
    private TextView dialogConfirmView;
    // 用户手机号码
    private String phoneNum;
    //验证码
    private String verifyCode;
    //地区号
    private String zoneCode = "0086";
    //地区号
    private TextView zoneView;
    //地区名称
    private TextView countryView;
    //用户找回密码弹框
    private AlertDialog dialog;
    //加载
    private LoadingDialog loadingDialog;

    /**
     * Set by the presenter through showGeetest and sent with each code request until
     * clearVerifyState clears it.
     */
    private GeetestBean geetestBean = null;

    /**
     * Created on the thread running initViews; showLoading() posts sendCode to it.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_findpasspord;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        handler = new Handler();
        // 国家名称,选择国家
        countryView = (TextView) findViewById(R.id.chooseCountry);
        countryView.setOnClickListener(this);
        // 区码
        zoneView = (TextView) findViewById(R.id.zoneid);
        // 电话号码
        phoneEdit = (EditText) findViewById(R.id.phoneNum);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("找回密码");
        //返回按钮
        findViewById(R.id.iv_back).setOnClickListener(this);
        // 提交
        findViewById(R.id.commit).setOnClickListener(this);
        // 创建loadingdialog
        loadingDialog = new LoadingDialog(this);
        // The dialog's confirm button lives in its own inflated layout, so it is looked up on that
        // view rather than on the activity.
        dialog = new AlertDialog.Builder(this, R.style.DialogTransparent).create();
        View view = LayoutInflater.from(this).inflate(R.layout.user_dialog_retrieve_dialog, null);
        //确定
        dialogConfirmView = (TextView) view.findViewById(R.id.commit1);
        dialogConfirmView.setOnClickListener(this);
        // Zero spacing on all four sides around the custom view.
        dialog.setView(view, 0, 0, 0, 0);
    }

    /**
     * 发送确认找回密码
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 选择国家
            case R.id.chooseCountry:
                // Request code 18 ties the result to the country branch of onActivityResult.
                Intent intent = new Intent(this, ChooseCountryActivity2.class);
                startActivityForResult(intent, 18);
                break;
            //发送请求
            case R.id.commit:
                // Only result 1, a non-empty value accepted by ScreenUtil.isPhoneOrEmail, sends a
                // code.
                if (validatePhone() == 1) {
                    sendCode();
                }
                break;
            //跳转到登录界面
            case R.id.commit1:
                dialog.dismiss();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    // 检测手机号格式
    private int validatePhone() {
        // Returns 1 for valid input, 2 when the value is non-empty but rejected by
        // ScreenUtil.isPhoneOrEmail, and 3 when it is empty after trimming; each failure shows a
        // toast, shakes the field and focuses it. phoneNum is stored even when invalid.
        int result = 0;
        // 获取手机号码
        phoneNum = phoneEdit.getText().toString().trim();
        // 添加摇动动画
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        //如果手机号码长度大于0
        if (phoneNum.length() > 0) {
            if (ScreenUtil.isPhoneOrEmail(phoneNum)) {
                result = 1;
            } else {
                ToastUtils.showToastRes(R.string.user_phone_email_error);
                // 输入框显示震动
                phoneEdit.startAnimation(shake);
                //获取焦点
                phoneEdit.requestFocus();
                result = 2;
            }
        } else {
            ToastUtils.showToastRes(R.string.user_empty);
            // 输入框显示震动
            phoneEdit.startAnimation(shake);
            //获取焦点
            phoneEdit.requestFocus();
            result = 3;
        }
        return result;
    }

    /**
     * 处理返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Stores verify_code_value as verifyCode and sends the code again only when a
            // verify_bean came back.
            if (requestCode == 19) {
                verifyCode = data.getStringExtra("verify_code_value");
                VerifyCodeBean bean = (VerifyCodeBean) data.getSerializableExtra("verify_bean");
                if (bean != null)
                    sendCode();
            } else if (requestCode == 18) {
                // ChooseCountryActivity2 puts the tapped item under "country"; its getNo value
                // becomes both the shown zone and the zoneCode sent later, replacing the default
                // 0086.
                CountryBean.Item country = (CountryBean.Item) data.getSerializableExtra("country");
                //设置区号
                zoneView.setText(country.getNo());
                //设置国家名称
                countryView.setText(country.getName());
                //国家编码
                zoneCode = country.getNo();
            } else {
                // Any other request code returning OK closes this screen and passes RESULT_OK up.
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showGeetest(GeetestBean bean) {
        geetestBean = bean;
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

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void showLoading() {
        // Posted so sendCode runs on the handler's thread after the presenter's callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendCode();
            }
        });
    }

    @Override
    public void clearVerifyState() {
        verifyCode = null;
        geetestBean = null;
    }

    /**
     * Uses phoneNum from the last validatePhone call, the current zoneCode and any stored
     * verification state.
     */
    private void sendCode() {
        getPresenter().sendResetPasswdCode(phoneNum, zoneCode, verifyCode, geetestBean, loadingDialog);
    }


    @Override
    protected void onDestroy() {
        // Closes the loading dialog if it is still shown before the activity is destroyed.
        LoadingDialog.dismissDialog(loadingDialog);
        super.onDestroy();
    }

}
