/*
 * The VerifyCodeBean comes in the start intent and is decoded to a bitmap when the screen opens.
 * It goes back unchanged in the result, together with the trimmed text the user typed. The back
 * button finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
 */
package cn.albevex.socialec.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.http.passport.VerifyCodeBean;
import cn.albevex.socialec.util.ToastUtils;

/**
 * 图片验证码：Passport 要求验证（verify_type 为 1）时打开，输入图中的验证码后
 * 以请求码 19 返回 "verify_code_value" 与 "verify_bean"
 */
public class AuthCodeActivity extends BaseMvpActivity implements View.OnClickListener {

    private EditText codeEdit;
    private VerifyCodeBean verifyCodeBean;

    /**
     * Uses startActivityForResult, so the answer reaches the calling activity's onActivityResult
     * under request code 19.
     */
    public static void start(Activity activity, VerifyCodeBean bean) {
        Intent intent = new Intent(activity, AuthCodeActivity.class);
        intent.putExtra("verify_bean", bean);
        activity.startActivityForResult(intent, 19);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_auth_code;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Screens must be opened through start so this extra exists, because toBitmap is called on
        // it right away.
        verifyCodeBean = (VerifyCodeBean) getIntent().getSerializableExtra("verify_bean");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.user_auth_code_title);
        ((ImageView) findViewById(R.id.iv_code)).setImageBitmap(verifyCodeBean.toBitmap());
        codeEdit = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimmed first, so input of only spaces counts as empty.
                String code = codeEdit.getText().toString().trim();
                // Empty input shakes the field, shows a toast and keeps the screen open without a
                // result.
                if (code.length() < 1) {
                    codeEdit.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                    ToastUtils.showToastRes(R.string.user_auth_code_empty);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("verify_code_value", code);
                // The same bean goes back with the code, so the caller has both the challenge and
                // the answer in one intent.
                data.putExtra("verify_bean", verifyCodeBean);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
