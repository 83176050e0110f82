/*
 * Answers that RegisterPresenterImpl forwards for a /register request or its failure.
 */
package com.solnevia.xuesiyun.biz.account.ui.view;

import org.json.JSONObject;

public interface RegisterActivityView {
    void onRegisterSuccess(JSONObject data);

    void onRegisterError(String msg, int code);
}
