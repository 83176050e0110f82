package com.solnevia.xuesiyun.biz.mine.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.base.BasePresenter;
import com.solnevia.xuesiyun.biz.mine.ui.view.ProfileActivtyView;

import java.util.function.BiConsumer;

import static com.solnevia.xuesiyun.utils.HttpUtils.params;

/**
 * Codes for changing the bound phone: type 1 goes to the current number, type 0 to the new one.
 * Step 1 of the verification answers a secret, step 2 (with that secret) binds the new number.
 */
public class ProfileCodePresenterImpl extends BasePresenter<ProfileActivtyView> {
    public ProfileCodePresenterImpl(Context context) {
        super(context);
    }

    public void sendCode(Context context, String phone, int type) {
        request("/phone/code", params("phone", phone, "type", type), data -> view.onCodeSent(data), codeError);
    }

    public void verifyCode(Context context, String phone, int state, int code, String secret) {
        request("/phone/verify", params("phone", phone, "state", state, "code", code, "secret", secret),
                data -> view.onCodeResult(data), codeError);
    }

    public final BiConsumer<String, Integer> codeError = (msg, code) -> {
        if (code < 0) {
            view.onRequestError(msg, code);
        } else {
            view.onCodeError(msg, code);
        }
    };
}
