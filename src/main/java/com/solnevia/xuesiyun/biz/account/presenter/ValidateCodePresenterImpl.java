/*
 * Each method posts one request through BasePresenter and forwards the answer to the attached
 * view: /sms/verify, /login/code, /login/password and /corp/list. Both sign-in methods answer
 * through onLoginSuccess and onLoginError, so from the callback alone a screen cannot tell which
 * one replied.
 */
package com.solnevia.xuesiyun.biz.account.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.base.BasePresenter;
import com.solnevia.xuesiyun.biz.account.ui.view.ValidateCodeActivityView;

import static com.solnevia.xuesiyun.utils.HttpUtils.params;

public class ValidateCodePresenterImpl extends BasePresenter<ValidateCodeActivityView> implements ValidateCodePresenter {
    public ValidateCodePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void validateCode(Context context, String region, String phone, int mode, int code) {
        // A failed check goes to onAuthError, kept apart from sign-in failures.
        request("/sms/verify", params("region", region, "phone", phone, "mode", mode, "code", code),
                data -> view.onVerifyCodeSuccess(data), (msg, errCode) -> view.onAuthError(msg, errCode));
    }

    @Override
    public void loginByCode(Context context, String region, String phone, String wechatUnionId, String wechatNick, int code, String deviceName) {
        request("/login/code", params("region", region, "phone", phone, "wechat_union_id", wechatUnionId,
                        "wechat_nick", wechatNick, "code", code, "device_name", deviceName),
                data -> view.onLoginSuccess(data), (msg, errCode) -> view.onLoginError(msg, errCode));
    }

    @Override
    public void loginByPassword(Context context, String region, String phone, String password) {
        // The password is sent as given, with no trimming here.
        request("/login/password", params("region", region, "phone", phone, "password", password),
                data -> view.onLoginSuccess(data), (msg, errCode) -> view.onLoginError(msg, errCode));
    }

    @Override
    public void getCorpList(Context context) {
        // Sends no parameters; a failure is reported through onLoginFallback.
        request("/corp/list", params(), data -> view.onCorpListLoaded(data), (msg, errCode) -> view.onLoginFallback(msg, errCode));
    }
}
