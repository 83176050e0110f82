/*
 * Connects ChangePhoneActivity's view fields to the views in its layout and routes clicks on three
 * of them to the activity's onClick. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. The three clickable views are also kept here so unbind
 * can remove their listeners. unbind clears the target's fields and those listeners, and it may
 * run only once.
 */
package com.solnevia.xuesiyun.biz.mine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.widget.PwdEditText;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  public ChangePhoneActivity target;

  /**
   * These three clickable views are kept only so unbind can detach the listeners set on them.
   */
  public View sendCodeBtnView;

  public View resendView;

  public View regionView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Without an explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is absent from source, naming the field in the
    // quoted text, so a layout missing any of these views fails at binding time.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_send_code_btn, "field 'phone_send_code_btn' and method 'onClick'");
    target.phone_send_code_btn = Utils.castView(view, R.id.phone_send_code_btn, "field 'phone_send_code_btn'", TextView.class);
    sendCodeBtnView = view;
    // The debounced listener filters rapid repeat clicks and forwards to the single onClick, which
    // tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phone_layout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phone_layout'", LinearLayout.class);
    target.phone_layout2 = Utils.findRequiredViewAsType(source, R.id.phone_layout2, "field 'phone_layout2'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", PwdEditText.class);
    target.tv_change_phone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tv_change_phone'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClick'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_qiu2 = Utils.findRequiredViewAsType(source, R.id.tv_qiu2, "field 'tv_qiu2'", TextView.class);
    target.tv_loginphone_set_phone = Utils.findRequiredViewAsType(source, R.id.tv_loginphone_set_phone, "field 'tv_loginphone_set_phone'", TextView.class);
    // This view is stored in the field named regionLabel, not in one named after its id.
    view = Utils.findRequiredView(source, R.id.tv_drop_phone_region, "field 'regionLabel' and method 'onClick'");
    target.regionLabel = Utils.castView(view, R.id.tv_drop_phone_region, "field 'regionLabel'", TextView.class);
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.phone_send_code_btn = null;
    target.phone_layout = null;
    target.phone_layout2 = null;
    target.line = null;
    target.et_pwd = null;
    target.tv_change_phone = null;
    target.view_line = null;
    target.tv_resend = null;
    target.tv_qiu2 = null;
    target.tv_loginphone_set_phone = null;
    target.regionLabel = null;

    // Listeners are removed so the views no longer call back into the released activity.
    sendCodeBtnView.setOnClickListener(null);
    sendCodeBtnView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    regionView.setOnClickListener(null);
    regionView = null;
  }
}
