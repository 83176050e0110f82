package com.solnevia.xuesiyun.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects the device's log (logcat) into a file of the day under the app's log folder.
 */
public class LogUtils {
    public static final String TAG = "LogUtils";
    public Context context;
    public File logFile;

    public LogUtils(Context context) {
        this.context = context;
    }

    public void init() {
        File logDir = new File(context.getFilesDir(), "log");
        logDir.mkdirs();
        logFile = new File(logDir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
    }

    /** Runs logcat in the background and appends what it prints to the log file. */
    public void startCollecting() {
        new Thread(() -> {
            try {
                Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
                try (InputStream in = process.getInputStream(); OutputStream out = new FileOutputStream(logFile, true)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "log collection stopped", e);
            }
        }, "LogCollector").start();
    }
}
