/*
 * Shows the signed-in user's conferences, or opens phone verification and closes when there is no
 * session. With a session, it sets up one adapter, posts to /conference/list, and on success
 * passes the data array to showConferences, which adds the beans in order with a header row
 * whenever the day changes. Tapping a row opens the conference screen with that bean as JSON. The
 * options menu opens phone change, meeting settings or corp personnel.
 */
package com.solnevia.xuesiyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.util.SettingUtils;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.bean.ConferenceRecordBean;
import com.solnevia.xuesiyun.biz.account.ui.activity.VerificationPhoneActivity;
import com.solnevia.xuesiyun.biz.meet.ui.activity.ConferenceItemActivity;
import com.solnevia.xuesiyun.biz.meet.ui.activity.CorpPersonnelActivity;
import com.solnevia.xuesiyun.biz.meet.ui.adapter.ConferenceRecordListAdapter;
import com.solnevia.xuesiyun.biz.mine.ui.activity.ChangePhoneActivity;
import com.solnevia.xuesiyun.biz.mine.ui.activity.MeetSettingActivity;
import com.solnevia.xuesiyun.utils.DateUtils;
import com.solnevia.xuesiyun.utils.GsonUtils;
import com.solnevia.xuesiyun.utils.HttpUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * The home screen: the signed-in user's conferences, a date header before each day's. Without a
 * session it hands over to the sign-in screen.
 */
public class MainActivity extends BaseActivity {
    /**
     * One list for both header rows and conference rows, filled in order by showConferences.
     */
    public ConferenceRecordListAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has set the layout. The return stops the list and its
        // request from being set up for a screen that is already finishing.
        if (!SettingUtils.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, VerificationPhoneActivity.class));
            finish();
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_conference);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConferenceRecordListAdapter(this);
        adapter.setOnItemClickListener(room -> {
            Intent intent = new Intent(this, ConferenceItemActivity.class);
            // The bean travels as a JSON string under this key, not as a Parcelable.
            intent.putExtra("mConferenceBean", GsonUtils.toJson(room));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        HttpUtils.post("/conference/list", HttpUtils.params(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                showConferences(data.optJSONArray("data").toString());
            }

            @Override
            public void onError(String msg, int code) {
                // A negative code, such as -1 when the network cannot be reached, shows the
                // network message; any other code shows the request-failed message with that code.
                MiaApplication.getInstance().handleErrorCode(code);
            }
        });
    }

    /**
     * Each day is compared only with the previous row's day. Because day starts null, the first
     * comparison always fails, so a header comes before the first conference and at each change of
     * day. For start days 5th, 5th, 6th the rows are header, A, B, header, C. A list whose days
     * are not grouped together gets one header per run of the same day.
     */
    private void showConferences(String json) {
        List<ConferenceRecordBean> conferences = GsonUtils.getGson().fromJson(json, new TypeToken<List<ConferenceRecordBean>>() {
        }.getType());
        String day = null;
        for (ConferenceRecordBean conference : conferences) {
            String conferenceDay = DateUtils.formatTrans(conference.getStart_time(), "yyyy-MM-dd");
            if (!conferenceDay.equals(day)) {
                // A header carries only its type and the start time of the conference it precedes.
                ConferenceRecordBean header = new ConferenceRecordBean();
                header.setType(ConferenceRecordListAdapter.TYPE_PARENT);
                header.setStart_time(conference.getStart_time());
                adapter.add(header);
                day = conferenceDay;
            }
            adapter.add(conference);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.change_phone) {
            startActivity(new Intent(this, ChangePhoneActivity.class).putExtra("phone", SettingUtils.getInstance().getPhone()));
        } else if (item.getItemId() == R.id.meet_setting) {
            startActivity(new Intent(this, MeetSettingActivity.class));
        } else if (item.getItemId() == R.id.corp_personnel) {
            startActivity(new Intent(this, CorpPersonnelActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
