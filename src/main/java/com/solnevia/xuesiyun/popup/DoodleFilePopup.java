/*
 * A content-sized, focusable popup inflated from one layout that holds an action button and an
 * edit button. The edit button shows the given label, or is hidden when the label is null. Taps on
 * either button go to a listener that can be set after construction, and showAt drops the popup
 * below an anchor view.
 */
package com.solnevia.xuesiyun.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnevia.xuesiyun.R;

/**
 * A popup with an action button and, when an edit label is given, an edit button.
 */
public class DoodleFilePopup extends PopupWindow {
    public OnClickListener onClickListener;

    public DoodleFilePopup(Activity activity, String editLabel) {
        // The final true makes the popup focusable, so it takes input while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_doodle_file, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView edit = getContentView().findViewById(R.id.tv_edit);
        if (editLabel != null) {
            edit.setText(editLabel);
        } else {
            edit.setVisibility(View.GONE);
        }
        getContentView().findViewById(R.id.tv_action).setOnClickListener(v -> {
            // The listener is read at tap time; with none set, taps do nothing.
            if (onClickListener != null) onClickListener.onActionClick();
        });
        edit.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onEditClick();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Shows the popup below the anchor, moved by the offsets in pixels. */
    public void showAt(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public interface OnClickListener {
        void onActionClick();

        void onEditClick();
    }
}
