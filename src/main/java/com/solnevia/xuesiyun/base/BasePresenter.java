/*
 * Base for presenters. A screen attaches itself as the view, and request posts through HttpUtils.
 * It hands the answer to the given success or error callback only while a view is attached, so
 * answers that arrive after detachView are dropped.
 */
package com.solnevia.xuesiyun.base;

import android.content.Context;

import com.solnevia.xuesiyun.utils.HttpUtils;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Holds a presenter's context and view; answers of its requests reach the view only while it is
 * attached.
 */
public class BasePresenter<V> {
    public Context context;
    public V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void request(String path, JSONObject params, Consumer<JSONObject> onSuccess, BiConsumer<String, Integer> onError) {
        HttpUtils.post(path, params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The view is checked when the answer arrives, not when the request was sent.
                if (view != null) onSuccess.accept(data);
            }

            @Override
            public void onError(String msg, int code) {
                if (view != null) onError.accept(msg, code);
            }
        });
    }
}
