package com.solnevia.xuesiyun.biz.account.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;

/**
 * Sign-in with an existing account, opened with the number and region typed before.
 */
public class LoginPhoneAndPassActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.login_phone_pass;
    }

    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText phone = findViewById(R.id.et_login_phone);
        phone.setText(getIntent().getStringExtra("m_phone_number"));
        TextView region = findViewById(R.id.tv_login_region);
        region.setText("+" + getIntent().getStringExtra("region"));
    }
}
