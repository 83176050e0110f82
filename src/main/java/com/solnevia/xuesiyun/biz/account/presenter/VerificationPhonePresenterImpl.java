/*
 * Posts to /sms/send to ask for a code for the given phone and mode. The answer goes to
 * onSendCodeSuccess or onGetCodeError of the attached view.
 */
package com.solnevia.xuesiyun.biz.account.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.base.BasePresenter;
import com.solnevia.xuesiyun.biz.account.ui.view.VerificationPhoneActivityView;

import static com.solnevia.xuesiyun.utils.HttpUtils.params;

public class VerificationPhonePresenterImpl extends BasePresenter<VerificationPhoneActivityView> implements VerificationPresenter {
    public VerificationPhonePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void sendVerificationCode(Context context, String region, String phone, int mode) {
        // startCountDown is left to the screen; this call does not invoke it.
        request("/sms/send", params("region", region, "phone", phone, "mode", mode),
                data -> view.onSendCodeSuccess(data), (msg, code) -> view.onGetCodeError(msg, code));
    }
}
