/*
 * Screen callbacks: an industry switch by name and type, or an operation's data.
 */
package com.solnevia.xuesiyun.biz.meet.ui.view;

import org.json.JSONObject;

public interface ConferenceItemActivityView {
    void onIndustrySwitched(String industryName, int industryType);

    void onOperationSuccess(JSONObject data);
}
