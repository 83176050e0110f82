/*
 * Runs a two-step phone number change: the user first confirms the current number with a
 * four-digit SMS code, then enters a new number and confirms it the same way. setCodeMode switches
 * the screen between a number-entry layout and a code-entry layout. The state field (1 or 2)
 * chooses which code type is sent and how the presenter's replies are read. Step one's
 * verification returns a secret that is held and passed along with the step-two verification. A
 * successful step two stores the new number in SettingUtils and closes the activity. A 60-second
 * countdown drives the resend control, and a region picked in QuHaoActivity comes back as an
 * EventBus QuhaoEvent.
 */
package com.solnevia.xuesiyun.biz.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.MiaApplication;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.biz.mine.presenter.ProfileCodePresenterImpl;
import com.solnevia.xuesiyun.biz.mine.ui.view.ProfileActivtyView;
import com.solnevia.xuesiyun.event.QuhaoEvent;
import com.solnevia.xuesiyun.jcontactlib.ui.QuHaoActivity;
import com.solnevia.xuesiyun.utils.Contents;
import com.solnevia.xuesiyun.utils.DialogUtils;
import com.solnevia.xuesiyun.utils.ErrorCode;
import com.solnevia.xuesiyun.utils.SoftKeyboardUtils;
import com.solnevia.xuesiyun.widget.PwdEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity implements ProfileActivtyView {
    @BindView(R.id.et_phone)
    public EditText et_phone;

    @BindView(R.id.et_pwd)
    public PwdEditText et_pwd;

    @BindView(R.id.view_line)
    public View view_line;

    @BindView(R.id.tv_resend)
    public TextView tv_resend;

    @BindView(R.id.tv_qiu2)
    public TextView tv_qiu2;

    @BindView(R.id.tv_loginphone_set_phone)
    public TextView tv_loginphone_set_phone;

    @BindView(R.id.phone_send_code_btn)
    public TextView phone_send_code_btn;
    @BindView(R.id.phone_layout)
    public LinearLayout phone_layout;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.phone_layout2)
    public LinearLayout phone_layout2;
    @BindView(R.id.tv_change_phone)
    public TextView tv_change_phone;
    @BindView(R.id.tv_drop_phone_region)
    public TextView regionLabel;

    /**
     * Number the code is sent to and verified against: it starts as the intent's "phone" extra, is
     * replaced from et_phone whenever the send button's check passes, and is the value saved when
     * step two succeeds.
     */
    public String phone;
    /**
     * Stays null through step one; it is set from the first successful verification reply and then
     * sent with every later verifyCode call.
     */
    public String secret = null;
    public int state = 1;  //1：验证手机号，2：输入新手机号
    /**
     * Default until onCreate replaces it with the stored region; later updated by each QuhaoEvent.
     */
    public String regionCode = "86";

    public ProfileCodePresenterImpl presenter;
    public InputMethodManager inputMethodManager;

    /**
     * Only one countdown is kept; startCountDown, onCodeResult and detachPresenter cancel it
     * before replacing or dropping it.
     */
    public CountDownTimer countDownTimer;
    public View netLayout;
    public TextView noNetText;



    private void setupViews() {
        // The current number is shown read-only so step one targets the number passed in.
        phone = getIntent().getStringExtra("phone");
        et_phone.setText(phone);
        et_phone.setEnabled(false);
        // Starts in number-entry mode; code entry appears only after the server confirms a send.
        setCodeMode(false);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification fires as soon as the fourth character arrives: typing "0427" parses
                // to 427 and is sent with the current state and secret. Clearing the field with
                // setText("") also reaches this watcher, but length 0 sends nothing.
                if (et_pwd.getText().toString().length() == 4) {
                    int code = Integer.valueOf(et_pwd.getText().toString());
                    presenter.verifyCode(ChangePhoneActivity.this, phone, state, code, secret);
                }
            }
        });
    }


    @Override
    public int getLayoutResID() {
        return R.layout.changephone;
    }

    @Override
    public void attachPresenter() {
        presenter = new ProfileCodePresenterImpl(this);

        presenter.attachView(this);
    }


    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
        // The timer is cancelled so its ticks stop updating tv_resend once the screen is torn
        // down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onRequestError(String msg, int errorCode) {
        // Both request errors and failures go to the application-wide error-code handler; msg is
        // not shown.
        MiaApplication.getInstance().handleErrorCode(errorCode);
    }

    @Override
    public void onRequestFailed(String msg, int errorCode) {
        MiaApplication.getInstance().handleErrorCode(errorCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("更换手机号");
        // Binding must run before any view field is touched, since every @BindView field is null
        // until then.
        ButterKnife.bind(this);
        // Four matches the length the text watcher waits for before verifying.
        et_pwd.count = 4;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setupViews();
        netLayout = findViewById(R.id.net_layout);
        noNetText = findViewById(R.id.tv_no_net);

        if (!Contents.Net_Work.isEmpty()) {
            netLayout.setVisibility(View.GONE);
            noNetText.setText(Contents.Net_Work);

        } else {
            netLayout.setVisibility(View.GONE);
        }
        // The region label is read from settings after the views are bound.
        regionCode = SettingUtils.getInstance().getRegion();
        regionLabel.setText("+" + regionCode);

    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        netLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        netLayout.setVisibility(View.GONE);
        noNetText.setText(Contents.Net_Work);

    }

    @Override
    public void onWebConnected(boolean conn, String param) {
        super.onWebConnected(conn, param);
        netLayout.setVisibility(View.GONE);

    }

    @Override
    public void onWebDisconnected(String err) {
        super.onWebDisconnected(err);
        netLayout.setVisibility(View.GONE);
        noNetText.setText(Contents.Net_Work);
    }

    /**
     * The message, profile, account and settings callbacks of the view interface do nothing on
     * this screen.
     */
    @Override
    public void onMessageError(String err, int errorCode) {

    }

    @Override
    public void onProfileLoaded(JSONObject object) {

    }

    @Override
    public void onAccountInfo(JSONObject object) {

    }

    @Override
    public void onSettingsLoaded(JSONObject object) {

    }

    @Override
    public void onServerError(String err, int errorCode) {
        MiaApplication.getInstance().handleErrorCode(errorCode);
    }

    @Override
    public void onCodeSent(JSONObject object) {
        // A confirmed send switches to code entry, which also starts the resend countdown.
        ToastUtils.show("验证码已发送");
        setCodeMode(true);
    }

    @Override
    public void onCodeResult(JSONObject object) {
        // Step-one success is recognised by a "secret" in the reply; in state 2 a secret is
        // ignored.
        if (object.has("secret")) {
            if (state == 1) {
                secret = object.optString("secret");
                setCodeMode(false);
                view_line.setBackgroundResource(R.color.color_line_bg);
                // setCodeMode(false) has just written the step-one title, so the step-two title
                // must be set after it.
                tv_change_phone.setText("验证新手机号");
                tv_qiu2.setBackgroundResource(R.drawable.phone_num_selected); //设置圆圈颜色
                et_phone.setText("");
                et_pwd.setText("");
                state = 2;
                // The step-one countdown is stopped so it does not keep ticking while the new
                // number is typed.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }
        // A "result" other than "ok" shows an error toast in either state, while an "ok" in state
        // 1 changes nothing.
        if (object.has("result")) {
            if (object.optString("result").equals("ok")) {
                if (state == 2) {
                    // phone is now the new number, taken from et_phone when the step-two code was
                    // requested.
                    SettingUtils.getInstance().setPhone(phone);
                    finish();
                }

            } else {
                ToastUtils.show("绑定号码有误");
            }

        }

    }

    @Override
    public void onCodeError(String err, int errCode) {
        // Code 3008 gets its own dialog asking the user to retry later; any other code goes to the
        // application-wide handler.
        if (errCode == 3008) {
            DialogUtils.showDialog1(this, "温馨提示", "验证码发送频繁，请稍后再试！", null);
        } else {

            MiaApplication.getInstance().handleErrorCode(errCode);
        }
    }

    @OnClick({R.id.phone_send_code_btn, R.id.tv_resend, R.id.tv_drop_phone_region})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_drop_phone_region:
                // Region picking is allowed only in step two; in step one the tap is ignored.
                if (state == 2) {//先验证老手机
                    startActivity(new Intent(this, QuHaoActivity.class));
                }
                break;
            case R.id.tv_resend://重新发送验证码
                // Resend reuses the stored phone rather than re-reading et_phone, with type 1 in
                // step one and 0 in step two, matching the send button.
                if (ErrorCode.getInstance().judPhone(this, et_phone)) {
                    if (state == 1) {
                        presenter.sendCode(this, phone, 1);

                    } else {
                        presenter.sendCode(this, phone, 0);
                    }
                    startCountDown();
                }
                break;

            case R.id.phone_send_code_btn: //发送验证码
                if (ErrorCode.getInstance().judPhone(ChangePhoneActivity.this, et_phone)) {
                    // The checked field text, trimmed, becomes the target number and is echoed in
                    // the sent-to label.
                    phone = et_phone.getText().toString().trim();
                    et_phone.setEnabled(true);
                    tv_loginphone_set_phone.setText(getString(R.string.has_been_sent) + phone);
                            /* 验证手机号是否填写正确 */
                    if (ErrorCode.getInstance().judPhone(ChangePhoneActivity.this, et_phone)) {
                        if (state == 1) {
                            presenter.sendCode(ChangePhoneActivity.this, phone, 1);

                        } else {
                            presenter.sendCode(ChangePhoneActivity.this, phone, 0);
                        }
                    }
                }
                break;

        }
    }

            /* 输入验证码模式 */
    private void setCodeMode(boolean mode) {
        // Code mode hides the number row and send button, shows the code field, prepares the
        // keyboard for it and starts the countdown. Number mode does the reverse and leaves the
        // timer alone.
        if (mode) {  //验证模式
            phone_send_code_btn.setVisibility(View.GONE);
            phone_layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_change_phone.setText("请输入验证码");
            et_pwd.setVisibility(View.VISIBLE);
            phone_layout2.setVisibility(View.VISIBLE);
            SoftKeyboardUtils.setEditTextState(et_pwd);
            startCountDown();
        } else {
            phone_send_code_btn.setVisibility(View.VISIBLE);
            phone_layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_change_phone.setText("验证当前手机号");
            et_pwd.setVisibility(View.GONE);
            phone_layout2.setVisibility(View.GONE);
        }
    }

    public void startCountDown() {
        // The countdown runs only while the code-entry layout is visible, so setCodeMode(true)
        // makes phone_layout2 visible before calling this.
        if (phone_layout2.getVisibility() == View.VISIBLE) {
            // A countdown still running from an earlier send is replaced, not left ticking.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Sixty seconds in one-second ticks: at 59400 ms left, integer division makes the
            // label read the resend text plus "(59)". tv_resend stays disabled until onFinish
            // enables it again.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish() {
                    tv_resend.setEnabled(true);
                    tv_resend.setText(getString(R.string.resend));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tv_resend.setEnabled(false);
                    tv_resend.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
                }
            }.start();
        }
    }

    /**
     * Delivered on the main thread, so the label can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneCode(QuhaoEvent event) {
        regionCode = event.getCode();

        regionLabel.setText("+" + regionCode);
    }

}
