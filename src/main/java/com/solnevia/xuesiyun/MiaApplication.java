package com.solnevia.xuesiyun;

import android.app.Application;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.service.LogService;

public class MiaApplication extends Application {
    public static MiaApplication instance;

    public static MiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        SettingUtils.getInstance().init(this);
        startService(new Intent(this, LogService.class));
    }

    /**
     * Tells the user that a request failed with the server's error code, or that the network
     * could not be reached (code -1).
     */
    public void handleErrorCode(int code) {
        ToastUtils.show(code < 0 ? getString(R.string.net_error) : getString(R.string.request_failed, code));
    }

    public void switchIndustry(int industryType) {
        SettingUtils.getInstance().setMhostType(industryType);
    }
}
