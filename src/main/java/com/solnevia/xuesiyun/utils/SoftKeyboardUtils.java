package com.solnevia.xuesiyun.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtils {
    /** Focuses the field and raises the keyboard for it. */
    public static void setEditTextState(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Milliseconds of a local time "yyyy-MM-dd HH:mm:ss", or 0 when it is unreadable. */
    public static long getDateTolong(String date) {
        return DateUtils.parse(date, "yyyy-MM-dd HH:mm:ss");
    }
}
