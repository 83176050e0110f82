/*
 * Settings screen with one switch for the meeting prompt tone: it shows the value stored in
 * SettingUtils and writes each toggle straight back. The network callbacks keep net_layout hidden
 * and refresh the no-network text from Contents.Net_Work.
 */
package com.solnevia.xuesiyun.biz.mine.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.utils.Contents;

public class MeetSettingActivity extends BaseActivity {
    @BindView(R.id.sw_open_meet_medio)
    public Switch sw_open_meet_medio;
    public View netLayout;
    public TextView noNetText;


    @Override
    public int getLayoutResID() {
        return R.layout.meet_setting_activity;
    }

    /**
     * No presenter is used, so both presenter hooks are empty.
     */
    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("会议设置");
        // Binding must come first, since the switch field is null before it.
        ButterKnife.bind(this);
        // The stored value is applied before the listener is attached, so this first setChecked
        // does not write the setting back.
        sw_open_meet_medio.setChecked(SettingUtils.getInstance().getMeetingPromptTone());
        sw_open_meet_medio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each change is saved at once; there is no separate save step.
                SettingUtils.getInstance().setMeetingPromptTone(isChecked);
            }
        });
        netLayout = findViewById(R.id.net_layout);
        noNetText = findViewById(R.id.tv_no_net);

        // The no-network text is filled only when Contents.Net_Work holds a message.
        if (!Contents.Net_Work.isEmpty()) {
            netLayout.setVisibility(View.GONE);
            noNetText.setText(Contents.Net_Work);

        } else {
            netLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        netLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        netLayout.setVisibility(View.GONE);
        noNetText.setText(Contents.Net_Work);

    }

    @Override
    public void onWebConnected(boolean conn, String param) {
        super.onWebConnected(conn, param);
        netLayout.setVisibility(View.GONE);

    }

    @Override
    public void onWebDisconnected(String err) {
        super.onWebDisconnected(err);
        netLayout.setVisibility(View.GONE);
        noNetText.setText(Contents.Net_Work);
    }
}
