/*
 * Lists the participants passed in the launching intent under the extra "list", one plain-text row
 * each. Each row holds the nickname, followed by a localized creator mark and then a host mark
 * when those flags are set.
 */
package com.solnevia.xuesiyun.biz.meet.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.bean.ParticipantBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of a conference, the creator and the host marked.
 */
public class ParticipantActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.participant_activity;
    }

    /**
     * No presenter is needed, as the screen only shows the intent's data.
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
        setActionBarTitle(getString(R.string.participants));
        List<String> rows = new ArrayList<>();
        for (ParticipantBean participant : getIntent().<ParticipantBean>getParcelableArrayListExtra("list")) {
            String row = participant.getNick();
            // The creator mark always comes before the host mark: a nick "Li" who is both reads
            // "Li (creator) (host)", using the localized words.
            if (participant.isIs_creator()) row += " (" + getString(R.string.creator) + ")";
            if (participant.isIs_host()) row += " (" + getString(R.string.host) + ")";
            rows.add(row);
        }
        ListView list = findViewById(R.id.lv_participant);
        // Each row is plain text in the platform's one-line list item layout.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
