/*
 * Binds MeetSettingActivity's one switch field to its view by id and clears it again on unbind;
 * the one-argument constructor searches the window's decor view.
 */
package com.solnevia.xuesiyun.biz.mine.ui.activity;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.xuesiyun.R;

public class MeetSettingActivity_ViewBinding implements Unbinder {
  public MeetSettingActivity target;

  @UiThread
  public MeetSettingActivity_ViewBinding(MeetSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetSettingActivity_ViewBinding(MeetSettingActivity target, View source) {
    this.target = target;

    target.sw_open_meet_medio = Utils.findRequiredViewAsType(source, R.id.sw_open_meet_medio, "field 'sw_open_meet_medio'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetSettingActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_open_meet_medio = null;
  }
}
