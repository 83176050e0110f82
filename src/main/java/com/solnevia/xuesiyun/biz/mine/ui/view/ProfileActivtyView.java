/*
 * Callbacks of the profile screen: loaded profile, account and settings data, verification-code
 * results, and the different kinds of error.
 */
package com.solnevia.xuesiyun.biz.mine.ui.view;

import org.json.JSONObject;

public interface ProfileActivtyView {
    void onProfileLoaded(JSONObject object);

    void onAccountInfo(JSONObject object);

    void onSettingsLoaded(JSONObject object);

    void onCodeSent(JSONObject object);

    void onCodeResult(JSONObject object);

    /**
     * ProfileCodePresenterImpl sends here the errors whose code is zero or above.
     */
    void onCodeError(String err, int errCode);

    void onMessageError(String err, int errorCode);

    void onServerError(String err, int errorCode);

    /** The server could not be reached. */
    void onRequestError(String msg, int code);

    void onRequestFailed(String msg, int code);
}
