/*
 * Presenter of the conference-item screen that adds nothing of its own: it passes the context on,
 * and it inherits the interface's attachView and detachView from BasePresenter.
 */
package com.solnevia.xuesiyun.biz.meet.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.base.BasePresenter;
import com.solnevia.xuesiyun.biz.meet.ui.view.ConferenceItemActivityView;

public class ConferenceItemPresenterImpl extends BasePresenter<ConferenceItemActivityView> implements ConferenceItemPresenter {
    public ConferenceItemPresenterImpl(Context context) {
        super(context);
    }
}
