/*
 * Wires the activity's layout to its fields and click handler. The constructor looks up each view
 * by id, stores five of them in the activity's fields, and gives four views a debounced listener
 * that calls the activity's onClick. unbind reverses this by clearing the fields and the
 * listeners. It may run only once per binding.
 */
package com.solnevia.xuesiyun.biz.account.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.xuesiyun.R;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
    public VerificationPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    public View phoneCodeVerifyView;
    public View sendCodeView;
    public View haveAccountView;
    public View regionView;

    @UiThread
    public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationPhoneActivity_ViewBinding(final VerificationPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTop = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'mTitleTop'", TextView.class);
        target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", EditText.class);
        // findRequiredView throws when the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.phone_code_verify, "field 'mPhoneCodeVerify' and method 'onClick'");
        target.mPhoneCodeVerify = Utils.castView(view, R.id.phone_code_verify, "field 'mPhoneCodeVerify'", TextView.class);
        phoneCodeVerifyView = view;
        // DebouncingOnClickListener drops a second click arriving before the first is handled, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'onClick'");
        target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.verification_phone = Utils.findRequiredViewAsType(source, R.id.verification_phone, "field 'verification_phone'", EditText.class);
        // This view and the region view get only a click listener; no activity field holds them.
        view = Utils.findRequiredView(source, R.id.tv_user_have_account, "method 'onClick'");
        haveAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_region, "method 'onClick'");
        regionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationPhoneActivity target = this.target;
        // this.target is set to null right after this check, so calling unbind a second time
        // throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleTop = null;
        target.mLoginPhone = null;
        target.mPhoneCodeVerify = null;
        target.mSendCode = null;
        target.verification_phone = null;
        // Removing the listeners stops clicks from reaching the activity after unbind.
        phoneCodeVerifyView.setOnClickListener(null);
        phoneCodeVerifyView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        haveAccountView.setOnClickListener(null);
        haveAccountView = null;
        regionView.setOnClickListener(null);
        regionView = null;
    }
}
