/*
 * An alert dialog whose body is a single text field prefilled with the given text. Confirm passes
 * the field's current text to the listener, and cancel dismisses the dialog.
 */
package com.solnevia.xuesiyun.utils;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solnevia.xuesiyun.R;

/**
 * A dialog with a text field; confirm hands the typed text to its listener.
 */
public class EditextDialog extends AlertDialog {
    public EditText editText;

    public EditextDialog(Context context, String title, String text, OnClickListener listener) {
        super(context);
        setTitle(title);
        editText = new EditText(context);
        editText.setText(text);
        // Puts the cursor after the prefilled text, so typing appends to it.
        editText.setSelection(editText.length());
        setView(editText);
        // The listener is called without a null check, so it must be non-null by the time confirm
        // is tapped.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> listener.onClickConfirm(editText.getText().toString()));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> dismiss());
    }

    public interface OnClickListener {
        void onClickConfirm(String editStringSet);
    }
}
