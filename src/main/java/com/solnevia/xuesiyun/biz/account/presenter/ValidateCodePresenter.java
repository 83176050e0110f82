/*
 * Presenter for code checks, sign-in and the corp list; each result goes to the
 * ValidateCodeActivityView given to attachView.
 */
package com.solnevia.xuesiyun.biz.account.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.biz.account.ui.view.ValidateCodeActivityView;

public interface ValidateCodePresenter {
    void attachView(ValidateCodeActivityView view);

    void detachView();

    void validateCode(Context context, String region, String phone, int mode, int code);

    void loginByCode(Context context, String region, String phone, String wechatUnionId, String wechatNick, int code, String deviceName);

    void loginByPassword(Context context, String region, String phone, String password);

    /**
     * A failure here goes to onLoginFallback, not to onLoginError.
     */
    void getCorpList(Context context);
}
