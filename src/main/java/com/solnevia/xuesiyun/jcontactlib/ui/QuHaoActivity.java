/*
 * Shows the regions from a string-array resource as a list. A tap posts the dialling code of that
 * entry through EventBus as a QuhaoEvent and then closes the screen.
 */
package com.solnevia.xuesiyun.jcontactlib.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;
import com.solnevia.xuesiyun.event.QuhaoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The regions to pick a dialling code from; the pick is posted as a QuhaoEvent.
 */
public class QuHaoActivity extends BaseActivity {
    @Override
    public int getLayoutResID() {
        return R.layout.quhao_activity;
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
        String[] regions = getResources().getStringArray(R.array.regions);
        ListView list = findViewById(R.id.lv_region);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, regions));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // each entry ends with "+code"
            String region = regions[position];
            // Keeps everything after the last '+', so an entry "X +86" yields "86". An entry with
            // no '+' gives lastIndexOf -1, so the whole text is posted.
            EventBus.getDefault().post(new QuhaoEvent(region.substring(region.lastIndexOf('+') + 1)));
            // The screen closes right after posting, so a single tap both picks the code and
            // leaves.
            finish();
        });
    }
}
