/*
 * Shows the corp_person_activity layout with no presenter: onCreate binds ButterKnife after the
 * base setup, and both presenter hooks are empty.
 */
package com.solnevia.xuesiyun.biz.meet.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.base.BaseActivity;

public class CorpPersonnelActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.corp_person_activity;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }
}
