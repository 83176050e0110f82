package com.solnevia.xuesiyun.biz.account.ui.view;

import org.json.JSONObject;

public interface ValidateCodeActivityView {
    void onVerifyCodeSuccess(JSONObject data);

    void onAuthError(String msg, int code);

    void onLoginSuccess(JSONObject data);

    void onLoginError(String msg, int code);

    void onCorpListLoaded(JSONObject data);

    /** The corp list could not be read after signing in. */
    void onLoginFallback(String msg, int code);
}
