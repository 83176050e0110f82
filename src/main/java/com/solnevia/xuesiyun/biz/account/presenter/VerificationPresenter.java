package com.solnevia.xuesiyun.biz.account.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.biz.account.ui.view.VerificationPhoneActivityView;

public interface VerificationPresenter {
    void attachView(VerificationPhoneActivityView view);

    void detachView();

    /** mode 1 signs in a registered number, mode 0 registers a new one. */
    void sendVerificationCode(Context context, String region, String phone, int mode);
}
