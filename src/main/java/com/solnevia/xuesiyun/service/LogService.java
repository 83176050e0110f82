/*
 * Service that, once created, builds LogUtils with itself as context, initializes it and starts
 * log collection. onBind returns null, so it runs only when started.
 */
package com.solnevia.xuesiyun.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solnevia.xuesiyun.utils.LogUtils;

public class LogService extends Service {
    public static final String TAG = "LogService";
    public static String monitorLogSizeAction = "MONITOR_LOG_SIZE";

    public static String switchLogFileAction = "SWITCH_LOG_FILE_ACTION";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils logUtils=new LogUtils(this);
        logUtils.init();
        logUtils.startCollecting();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
