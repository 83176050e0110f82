/*
 * Screen callbacks for phone checks and codes; VerificationPhonePresenterImpl calls
 * onSendCodeSuccess and onGetCodeError.
 */
package com.solnevia.xuesiyun.biz.account.ui.view;

import org.json.JSONObject;

public interface VerificationPhoneActivityView {
    void onSendCodeSuccess(JSONObject data);

    void onGetCodeError(String msg, int code);

    void onCheckPhoneSuccess(JSONObject jsonObject);

    void onCheckPhoneError(String msg, int code);

    void startCountDown();
}
