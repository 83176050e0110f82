package com.solnevia.xuesiyun.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solnevia.xuesiyun.R;

public class DialogUtils {
    /** A titled message with one confirm button; listener may be null. */
    public static AlertDialog showDialog1(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.confirm, listener).show();
    }

    /** A titled text field holding text; confirm hands the typed text to listener. */
    public static EditextDialog showDialogInput2(Context context, String title, String text, EditextDialog.OnClickListener listener) {
        EditextDialog dialog = new EditextDialog(context, title, text, listener);
        dialog.show();
        return dialog;
    }
}
