/*
 * Registration presenter; register sends the form, and its result goes to the RegisterActivityView
 * given to attachView.
 */
package com.solnevia.xuesiyun.biz.account.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.biz.account.ui.view.RegisterActivityView;

public interface RegisterPresenter {
    void attachView(RegisterActivityView view);

    void detachView();

    void register(Context context, String region, String phone, String name, int code, String deviceName, String wechatUnionId, int corpId);
}
