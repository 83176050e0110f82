package com.solnevia.xuesiyun.utils;

import android.content.Context;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.solnevia.xuesiyun.R;

public class ErrorCode {
    public static ErrorCode instance;

    public static synchronized ErrorCode getInstance() {
        if (instance == null) {
            instance = new ErrorCode();
        }
        return instance;
    }

    /**
     * Accepts a phone number of 6 to 15 digits; an empty or malformed one is turned away with a
     * toast.
     */
    public boolean judPhone(Context context, EditText editText) {
        String phone = editText.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtils.show(context.getString(R.string.phone_empty));
            return false;
        }
        if (!phone.matches("\\d{6,15}")) {
            ToastUtils.show(context.getString(R.string.phone_invalid));
            return false;
        }
        return true;
    }
}
