/*
 * Finds each view field of ChatRecordActivity by id under a root view and assigns it, then clears
 * those fields again on unbind.
 */
package com.solnevia.xuesiyun.biz.meet.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.imageselector.widget.CustomViewPager;
import com.szqhyxj.superrecyclerview.SuperRecyclerView;

public class ChatRecordActivity_ViewBinding implements Unbinder {
  public ChatRecordActivity activity;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's window.
   */
  @UiThread
  public ChatRecordActivity_ViewBinding(ChatRecordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChatRecordActivity_ViewBinding(ChatRecordActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    activity.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
    activity.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    activity.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", TextView.class);
    activity.mBaseActivityRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_activity_recycler_view, "field 'mBaseActivityRecyclerView'", SuperRecyclerView.class);
    activity.netLayout = Utils.findRequiredView(source, R.id.net_layout, "field 'netLayout'");
    activity.no_net_tv = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'no_net_tv'", TextView.class);
    activity.br_viewPager = Utils.findRequiredViewAsType(source, R.id.br_viewPager, "field 'br_viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecordActivity target = this.activity;
    // The activity reference is nulled first, so a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Drops the view references so the activity no longer holds them after unbind.
    target.mSubject = null;
    target.mDate = null;
    target.mHost = null;
    target.mBaseActivityRecyclerView = null;
    target.netLayout = null;
    target.no_net_tv = null;
    target.br_viewPager = null;
  }
}
