/*
 * Sign-in screen that reads the phone and region from the Intent extras m_phone_number and region.
 * login checks the phone through ErrorCode.judPhone, rejects an empty password, shows a loading
 * dialog and asks the presenter to sign in. On success it hides the dialog and hands the answer
 * and the phone to VerificationPhoneActivity.openHomeSignedIn; on failure it hides the dialog and
 * shows a fixed message. The other view callbacks stay empty because this screen only signs in by
 * password.
 */
package com.solnevia.xuesiyun.biz.account.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.biz.account.presenter.ValidateCodePresenter;
import com.solnevia.xuesiyun.biz.account.presenter.ValidateCodePresenterImpl;
import com.solnevia.xuesiyun.biz.account.ui.view.ValidateCodeActivityView;
import com.solnevia.xuesiyun.utils.ErrorCode;

import org.json.JSONObject;

/**
 * Sign-in with an existing account by phone number and password, opened with the number and
 * region typed before.
 */
public class LoginPhoneAndPassActivity extends BaseActivity implements ValidateCodeActivityView {
    /**
     * Created in attachPresenter and set to null in detachPresenter.
     */
    public ValidateCodePresenter validateCodePresenter;
    public EditText mLoginPhone;
    public EditText mPassword;
    /**
     * The trimmed number sent at login, kept so onLoginSuccess passes on the same number.
     */
    public String phone;

    @Override
    public int getLayoutResID() {
        return R.layout.login_phone_pass;
    }

    @Override
    public void attachPresenter() {
        validateCodePresenter = new ValidateCodePresenterImpl(this);
        validateCodePresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        validateCodePresenter.detachView();
        validateCodePresenter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginPhone = findViewById(R.id.et_login_phone);
        mLoginPhone.setText(getIntent().getStringExtra("m_phone_number"));
        TextView region = findViewById(R.id.tv_login_region);
        region.setText("+" + getIntent().getStringExtra("region"));
        mPassword = findViewById(R.id.et_login_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    public void login() {
        // A false answer stops the sign-in here.
        if (!ErrorCode.getInstance().judPhone(this, mLoginPhone)) return;
        String password = mPassword.getText().toString();
        // Only an empty field is rejected; the password is sent exactly as typed, spaces included.
        if (password.isEmpty()) {
            ToastUtils.show(getString(R.string.password_empty));
            return;
        }
        phone = mLoginPhone.getText().toString().trim();
        showLoading("");
        // The region is read again from the Intent on each attempt.
        validateCodePresenter.loginByPassword(this, getIntent().getStringExtra("region"), phone, password);
    }

    @Override
    public void onLoginSuccess(JSONObject data) {
        hideLoading();
        VerificationPhoneActivity.openHomeSignedIn(this, data, phone);
    }

    @Override
    public void onLoginError(String msg, int code) {
        hideLoading();
        // The server's message and code are not shown to the user.
        ToastUtils.show("登录失败，请稍后再试");
    }

    @Override
    public void onVerifyCodeSuccess(JSONObject data) {
    }

    @Override
    public void onAuthError(String msg, int code) {
    }

    @Override
    public void onCorpListLoaded(JSONObject data) {
    }

    @Override
    public void onLoginFallback(String msg, int code) {
    }
}
