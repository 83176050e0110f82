/*
 * Drives phone-number sign-in and sign-up with an SMS code. The send-code, confirm, other-account
 * and region views all go to onClick. onClick reads phone, regionCode and mode and calls three
 * presenters, which report back through the view callbacks below. Sending a code uses the current
 * mode. When a send fails with certain error codes, the mode flips and the code is sent again. A
 * confirmed code leads to login-by-code in mode 1 or to registration otherwise. Both success paths
 * save the account, close the web socket and open MainActivity; registration first loads the
 * company list.
 */
package com.solnevia.xuesiyun.biz.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.bean.ResultRegisterBean;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.MainActivity;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.bean.ResultCorpListBean;
import com.solnevia.xuesiyun.bean.RoomDetailBean;
import com.solnevia.xuesiyun.biz.account.presenter.RegisterPresenter;
import com.solnevia.xuesiyun.biz.account.presenter.RegisterPresenterImpl;
import com.solnevia.xuesiyun.biz.account.presenter.ValidateCodePresenter;
import com.solnevia.xuesiyun.biz.account.presenter.ValidateCodePresenterImpl;
import com.solnevia.xuesiyun.biz.account.presenter.VerificationPhonePresenterImpl;
import com.solnevia.xuesiyun.biz.account.presenter.VerificationPresenter;
import com.solnevia.xuesiyun.biz.account.ui.view.RegisterActivityView;
import com.solnevia.xuesiyun.biz.account.ui.view.ValidateCodeActivityView;
import com.solnevia.xuesiyun.biz.account.ui.view.VerificationPhoneActivityView;
import com.solnevia.xuesiyun.event.QuhaoEvent;
import com.solnevia.xuesiyun.jcontactlib.ui.QuHaoActivity;
import com.solnevia.xuesiyun.utils.ErrorCode;
import com.solnevia.xuesiyun.utils.GsonUtils;
import com.solnevia.xuesiyun.utils.Util;
import com.solnevia.xuesiyun.utils.WebSocketUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationPhoneActivity extends BaseActivity implements VerificationPhoneActivityView, ValidateCodeActivityView, RegisterActivityView {
    public static String logTag = VerificationPhoneActivity.class.getSimpleName();
    @BindView(R.id.title_top)
    public TextView mTitleTop;

    @BindView(R.id.login_phone)
    public EditText mLoginPhone;

    @BindView(R.id.phone_code_verify)
    public TextView mPhoneCodeVerify;

    @BindView(R.id.tv_send_code)
    public TextView mSendCode;

    @BindView(R.id.verification_phone)
    public EditText verification_phone;

    // 1：登录已有手机号，0：注册新手机号
    public int mode = 1;

    /**
     * Parsed from the code field in onClick and read again in onVerifyCodeSuccess, which sends the
     * same code on to login or register.
     */
    public int verifyCode;
    public String deviceName;

    public CountDownTimer countDownTimer;
    /**
     * Overwritten from the phone field on every click, so the callbacks use the number as it was
     * at the last click.
     */
    public String phone;
    /**
     * Country calling code sent with every request; it starts at "86" and changes only in
     * onChangePhoneCode.
     */
    public String regionCode = "86";

    public VerificationPresenter verificationPresenter;
    public ValidateCodePresenter validateCodePresenter;
    public RegisterPresenter registerPresenter;

    /**
     * Static, so it outlives this screen; it is set from roomDetail only when login or
     * registration succeeds.
     */
    public static RoomDetailBean lastRoomDetail;
    /**
     * Taken from the launching Intent in onCreate; it stays null when the extra is absent.
     */
    public RoomDetailBean roomDetail;

    @Override
    public int getLayoutResID() {
        return R.layout.verification_phone_layout;
    }

    /**
     * Each presenter gets this activity as its view, so every callback in this class may come from
     * any of the three.
     */
    @Override
    public void attachPresenter() {
        verificationPresenter = new VerificationPhonePresenterImpl(this);
        verificationPresenter.attachView(this);
        validateCodePresenter = new ValidateCodePresenterImpl(this);
        validateCodePresenter.attachView(this);
        registerPresenter = new RegisterPresenterImpl(this);
        registerPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        verificationPresenter.detachView();
        verificationPresenter = null;
        validateCodePresenter.detachView();
        validateCodePresenter = null;
        registerPresenter.detachView();
        registerPresenter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        roomDetail = getIntent().getParcelableExtra("ROOM_DETAIL_DATA");
        deviceName = getIntent().getStringExtra("name");

        // 如果设备名为空，就获取。
        if (deviceName == null || deviceName.isEmpty())
            deviceName = Util.getDeviceName();

        mLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is active only while both the phone and the code fields hold
                // text. The second watcher repeats this check, so editing either field updates the
                // button.
                if (!TextUtils.isEmpty(mLoginPhone.getText().toString()) && !TextUtils.isEmpty(verification_phone.getText().toString())) {
                    mPhoneCodeVerify.setBackgroundResource(R.drawable.sure_btn);
                    mPhoneCodeVerify.setClickable(true);
                } else {
                    mPhoneCodeVerify.setBackgroundResource(R.drawable.un_read_phone_btn);
                    mPhoneCodeVerify.setClickable(false);
                }
            }
        });

        verification_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mLoginPhone.getText().toString()) && !TextUtils.isEmpty(verification_phone.getText().toString())) {
                    mPhoneCodeVerify.setBackgroundResource(R.drawable.sure_btn);
                    mPhoneCodeVerify.setClickable(true);
                } else {
                    mPhoneCodeVerify.setBackgroundResource(R.drawable.un_read_phone_btn);
                    mPhoneCodeVerify.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to mSendCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    public void onSendCodeSuccess(JSONObject data) {
        hideLoading();

        ToastUtils.show("验证码发送成功");

        //倒计时
        startCountDown();
    }

    @Override
    public void onCheckPhoneError(String msg, int code) {

    }

    @Override
    public void onCheckPhoneSuccess(JSONObject jsonObject) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneCode(QuhaoEvent event) {
        // Shows the picked code with a plus sign, so code "1" displays as "+1". Storing it in
        // regionCode makes it apply to the next send, verify or login.
        TextView tvRegion = findViewById(R.id.tv_region);
        tvRegion.setText("+" + event.getCode());
        regionCode = event.getCode();
    }

    @OnClick({R.id.tv_send_code, R.id.tv_user_have_account, R.id.tv_region, R.id.phone_code_verify})
    public void onClick(View view) {
        phone = mLoginPhone.getText().toString().trim();

        switch (view.getId()) {
            case R.id.tv_send_code: // 获取验证码
                // A loading state and a request happen only when judPhone accepts the number in
                // mLoginPhone.
                if (ErrorCode.getInstance().judPhone(this, mLoginPhone)) {
                    showLoading("");
                    verificationPresenter.sendVerificationCode(this, regionCode, phone, mode);
                }
                break;

            case R.id.phone_code_verify:
                try {
                    // Empty or non-numeric input throws NumberFormatException. The break then
                    // leaves without showing loading or sending anything.
                    verifyCode = Integer.valueOf(verification_phone.getText().toString());
                } catch (NumberFormatException e) {
                    break;
                }
                showLoading("");
                validateCodePresenter.validateCode(this, regionCode, phone, mode, verifyCode);
                break;
            case R.id.tv_user_have_account:// 使用已有帐号登录
                Intent intent = new Intent(VerificationPhoneActivity.this, LoginPhoneAndPassActivity.class);
                if (mLoginPhone.getText() != null)
                    intent.putExtra("m_phone_number", mLoginPhone.getText().toString().trim());
                intent.putExtra("region", regionCode);
                startActivity(intent);
                finish();
                break;

            case R.id.tv_region: // 选择区号
                // The picker is started without asking for a result. This screen learns the chosen
                // code only through onChangePhoneCode.
                Intent intentRegion = new Intent(this, QuHaoActivity.class);
                startActivity(intentRegion);
                break;
        }
    }

    @Override
    public void startCountDown() {
        // Runs 60 seconds in 1-second ticks and disables the send button while it runs. The label
        // shows whole seconds left, floored, so 59400 ms shows resend(59). onFinish enables the
        // button and restores the plain label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCode.setEnabled(false);
                mSendCode.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mSendCode.setEnabled(true);
                mSendCode.setText(getString(R.string.resend));
            }
        }.start();
    }

    @Override
    public void onAuthError(String msg, int code) {
        hideLoading();

        // The message follows the mode in force when the error arrived: 0 reports a failed
        // sign-up, anything else a failed login.
        if (mode == 0) {
            ToastUtils.show("注册失败，请稍后再试");
        } else {
            ToastUtils.show("登录失败，请稍后再试");
        }
    }

    @Override
    public void onVerifyCodeSuccess(JSONObject data) {
        if (mode == 1) { // 登陆
            validateCodePresenter.loginByCode(this, regionCode, phone, null, null, verifyCode, null);

        } else { // 验证码正确，则请求注册
            registerPresenter.register(this, regionCode, phone, null, verifyCode, deviceName, null, 0);
        }
    }

    /**
     * 获取验证码失败时处理
     */
    @Override
    public void onGetCodeError(String msg, int code) {
        // Loading is hidden before the retry below, so the resend runs without a loading state.
        hideLoading();

        String phoneNumber = mLoginPhone.getText().toString().trim();
        // Error 3007 sets mode to 0 and error 3004 sets mode to 1. Each then resends the code for
        // the same number and region. Any other code only shows a toast.
        if (code == 3007) {
            mode = 0;
            verificationPresenter.sendVerificationCode(this, regionCode, phoneNumber, mode);

        } else if (code == 3004) {
            mode = 1;
            verificationPresenter.sendVerificationCode(this, regionCode, phoneNumber, mode);
        } else {
            ToastUtils.show("获取验证码失败，请稍后再试");
        }
    }

    @Override
    public void onRegisterSuccess(JSONObject data) {
        // Loading is hidden here, before the company-list request starts, so that request runs
        // with no loading shown.
        hideLoading();

        lastRoomDetail = roomDetail;
        // The response is stored as the signed-in account, with the typed phone number added
        // because it is set on the bean before saving.
        ResultRegisterBean registerBean = GsonUtils.getGson().fromJson(data.toString(), ResultRegisterBean.class);
        registerBean.setPhone(phone);

        SettingUtils.getInstance().saveRegisterBean(registerBean);

        WebSocketUtils.getInstance().closeConnect();

        // 获取所在公司
        validateCodePresenter.getCorpList(this);
    }

    @Override
    public void onLoginSuccess(JSONObject data) {
        hideLoading();

        lastRoomDetail = roomDetail;
        openHomeSignedIn(this, data, phone);
    }

    /** Saves the signed-in account and opens MainActivity in place of the sign-in screen. */
    public static void openHomeSignedIn(Activity activity, JSONObject data, String phone) {
        ResultRegisterBean registerBean = GsonUtils.getGson().fromJson(data.toString(), ResultRegisterBean.class);
        registerBean.setPhone(phone);

        SettingUtils.getInstance().saveRegisterBean(registerBean);
        WebSocketUtils.getInstance().closeConnect();

        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCorpListLoaded(JSONObject data) {
        hideLoading();

        try {
            Type listType = new TypeToken<List<ResultCorpListBean>>() {
            }.getType();
            List<ResultCorpListBean> corpList = GsonUtils.getGson().fromJson(data.getJSONArray("data").toString(), listType);

            // A single company with a category above 0 stores a common category: 2 stays 2 and any
            // other positive value becomes 1, so 3 gives 1. MainActivity then opens without the
            // task-clearing flags.
            if (corpList.size() == 1 && corpList.get(0).getCategory() > 0) {
                int category = 1;
                if (corpList.get(0).getCategory() == 2) {
                    category = 2;
                }

                SettingUtils.getInstance().setCommonCategory(category);

                Intent intent = new Intent(VerificationPhoneActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached when the list is empty, has more than one entry or has a category of 0 or below.
        // It is also reached when "data" is missing or not an array. MainActivity then opens in a
        // cleared task.
        Intent intent = new Intent(VerificationPhoneActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginError(String msg, int code) {
        hideLoading();

        ToastUtils.show("登录失败，请稍后再试");
    }

    @Override
    public void onRegisterError(String msg, int code) {
        hideLoading();

        ToastUtils.show("注册失败，请稍后再试");
    }

    @Override
    public void onLoginFallback(String msg, int code) {
        // Unlike onLoginSuccess, this opens MainActivity without saving any account data.
        hideLoading();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
