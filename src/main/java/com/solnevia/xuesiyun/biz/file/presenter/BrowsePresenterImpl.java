/*
 * Posts a rename to /file/rename; the view gets the result only while it is attached.
 */
package com.solnevia.xuesiyun.biz.file.presenter;

import android.content.Context;

import com.solnevia.xuesiyun.base.BasePresenter;
import com.solnevia.xuesiyun.biz.file.ui.view.BrowseActivityView;

import static com.solnevia.xuesiyun.utils.HttpUtils.params;

public class BrowsePresenterImpl extends BasePresenter<BrowseActivityView> implements BrowsePresenter {
    public BrowsePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void renameFile(Context context, long id, String name) {
        // The id and new name are passed back with the answer, so the view knows which file to
        // update without reading them from data.
        request("/file/rename", params("id", id, "name", name),
                data -> view.onRenameSuccess(id, data, name), (msg, code) -> view.onRenameFailed(msg, code));
    }
}
