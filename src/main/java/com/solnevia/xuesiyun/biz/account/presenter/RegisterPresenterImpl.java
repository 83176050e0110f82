/*
 * Posts the registration form to /register. BasePresenter supplies attachView and detachView and
 * drops the answer if the view is gone.
 */
package com.solnevia.xuesiyun.biz.account.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.base.BasePresenter;
import com.solnevia.xuesiyun.biz.account.ui.view.RegisterActivityView;

import static com.solnevia.xuesiyun.utils.HttpUtils.params;

public class RegisterPresenterImpl extends BasePresenter<RegisterActivityView> implements RegisterPresenter {
    public RegisterPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void register(Context context, String region, String phone, String name, int code, String deviceName, String wechatUnionId, int corpId) {
        // Arguments to params alternate key and value. The answer or the error reaches the view
        // unchanged.
        request("/register", params("region", region, "phone", phone, "name", name, "code", code,
                        "device_name", deviceName, "wechat_union_id", wechatUnionId, "corp_id", corpId),
                data -> view.onRegisterSuccess(data), (msg, errCode) -> view.onRegisterError(msg, errCode));
    }
}
