/*
 * Presenter for renaming a file; the result goes to the BrowseActivityView given to attachView.
 */
package com.solnevia.xuesiyun.biz.file.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.biz.file.ui.view.BrowseActivityView;

public interface BrowsePresenter {
    void attachView(BrowseActivityView view);

    void detachView();

    void renameFile(Context context, long id, String name);
}
