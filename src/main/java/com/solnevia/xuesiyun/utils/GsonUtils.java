/*
 * Shares one Gson instance across the app for writing JSON and for parsing it, with a variant that
 * warns the user when parsing fails.
 */
package com.solnevia.xuesiyun.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.toast.ToastUtils;
import com.solnevia.xuesiyun.R;

public class GsonUtils {
    /**
     * A single reused instance, as Gson is safe to share between threads.
     */
    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Parses json, or tells the user the data is unreadable and returns null. */
    public static <T> T fromJsonWithAlert(Context context, String json, Class<T> type) {
        // A parse exception and a null result, such as empty input, both fall through to the toast
        // and return null.
        try {
            T value = gson.fromJson(json, type);
            if (value != null) {
                return value;
            }
        } catch (JsonParseException e) {
            // told below
        }
        ToastUtils.show(context.getString(R.string.data_error));
        return null;
    }
}
