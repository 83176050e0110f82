/*
 * Contract of a presenter that binds to a conference-item screen and later releases it.
 */
package com.solnevia.xuesiyun.biz.meet.presenter;

import com.solnevia.xuesiyun.biz.meet.ui.view.ConferenceItemActivityView;

public interface ConferenceItemPresenter {
    void attachView(ConferenceItemActivityView view);

    void detachView();
}
