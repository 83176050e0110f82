/*
 * Finds the list and pager views by id and stores them in BrowseActivity's fields, and clears
 * those fields again on unbind.
 */
package com.solnevia.xuesiyun.biz.file.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.imageselector.widget.CustomViewPager;

public class BrowseActivity_ViewBinding implements Unbinder {
  private BrowseActivity target;

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target) {
    // With no source view, the lookups search the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up at bind time.
    target.rvBrImageList = Utils.findRequiredViewAsType(source, R.id.rvBrImageList, "field 'rvBrImageList'", RecyclerView.class);
    target.br_viewPager = Utils.findRequiredViewAsType(source, R.id.br_viewPager, "field 'br_viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseActivity target = this.target;
    // Nulling target below makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrImageList = null;
    target.br_viewPager = null;
  }
}
