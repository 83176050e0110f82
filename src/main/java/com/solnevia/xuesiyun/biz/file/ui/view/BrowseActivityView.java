/*
 * Callbacks of a rename: success with id, server data and name, or failure.
 */
package com.solnevia.xuesiyun.biz.file.ui.view;

import org.json.JSONObject;

public interface BrowseActivityView {
    void onRenameSuccess(long id, JSONObject object, String name);

    void onRenameFailed(String errMsg, int errCode);
}
