/*
 * Reads uid and token from the start intent and sends them, with the trimmed code, through
 * UserInfoRepository. The request is composed with bindToLifecycle, so it stops with the
 * activity's lifecycle. Only a successful answer sets RESULT_OK and closes the screen. On any
 * other outcome this code neither sets a result nor finishes, so the user stays on the screen. The
 * loading dialog follows showLoading and hideLoading.
 */
package cn.albevex.socialec.module.user;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.module.user.api.UserInfoRepository;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import network.bean.EmptyDataBean;
import network.response.BaseResponse;

/**
 * 绑定邀请码：登录后账号需要绑定邀请码（bindIcode 为 1）时由 LoginActivity 以请求码 20 打开，
 * 传入 "uid" 与 "app_auth_token"；绑定成功返回 RESULT_OK
 */
public class InvitaCodeActivity extends BaseMvpActivity implements View.OnClickListener {

    private EditText codeEdit;
    private String uid, authToken;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_invita_code;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both extras come back null if the caller did not pass them, and they are sent to the
        // request as they are.
        uid = getIntent().getStringExtra("uid");
        authToken = getIntent().getStringExtra("app_auth_token");
        // Created once here and reused for every submit, so showing and hiding always act on the
        // same dialog.
        loadingDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.user_invita_code_title);
        codeEdit = (EditText) findViewById(R.id.et_icode);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    private void bindInviteCode() {
        String code = codeEdit.getText().toString().trim();
        // An empty or spaces-only code shakes the field, shows a toast and sends nothing.
        if (code.length() < 1) {
            codeEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            ToastUtils.showToastRes(R.string.user_invita_code_empty);
            return;
        }
        // Shows the dialog before the request goes out, so a tap during the wait sees it.
        showLoading(true);
        // bindToLifecycle ends the subscription when the activity's lifecycle ends, so onSuccess
        // does not run on a screen that is already gone.
        new UserInfoRepository().bindInviteCode(uid, authToken, code)
                .compose(this.<BaseResponse<EmptyDataBean>>bindToLifecycle())
                .subscribe(new ResponseObserver<BaseResponse<EmptyDataBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<EmptyDataBean> data) {
                        // RESULT_OK carries no data, so the caller only checks the result code.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void showLoading(boolean isShow) {
        // The base class's handling runs first, and the dialog is shown or dismissed after it.
        super.showLoading(isShow);
        if (isShow) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Always dismisses, whatever state showLoading left the dialog in.
        LoadingDialog.dismissDialog(loadingDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                bindInviteCode();
                break;
        }
    }
}
