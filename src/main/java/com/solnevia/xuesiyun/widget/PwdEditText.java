/*
 * A numeric edit field whose input filter caps the text at count characters, trimming typed or
 * pasted input to what fits.
 */
package com.solnevia.xuesiyun.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field of a verification code: digits only, at most count of them.
 */
public class PwdEditText extends AppCompatEditText {
    public int count = 6;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // room is count minus the length left once the span being replaced is removed.
            int room = count - (dest.length() - (dend - dstart));
            if (room >= end - start) {
                // Returning null keeps the input unchanged.
                return null;
            }
            // With count 6 and five digits present, pasting "123" with nothing selected gives room
            // 1, so only "1" is kept.
            return room <= 0 ? "" : source.subSequence(start, start + room);
        }});
    }
}
