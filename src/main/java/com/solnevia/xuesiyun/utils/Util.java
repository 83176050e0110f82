package com.solnevia.xuesiyun.utils;

import android.os.Build;

public class Util {
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Groups a nine-digit room code as xxx-xxx-xxx; another length is returned as it is. */
    public static String formatCode(String code) {
        if (code == null || code.length() != 9) {
            return code;
        }
        return code.substring(0, 3) + "-" + code.substring(3, 6) + "-" + code.substring(6, 9);
    }
}
