/*
 * Binds BusinessCooperationFragment's two TextViews by id and routes clicks on both to its single
 * onViewClicked, which tells them apart by the view passed in. Each clickable view is also kept in
 * its own field so unbind can detach its listener.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class BusinessCooperationFragment_ViewBinding implements Unbinder {
  private BusinessCooperationFragment target;

  private View viewPhoneNum;

  private View viewOfficialWebsite;

  @UiThread
  public BusinessCooperationFragment_ViewBinding(final BusinessCooperationFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum' and method 'onViewClicked'");
    target.tvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    viewPhoneNum = view;
    // The clicked view is passed on as v; the switch on getId in onViewClicked needs it to choose
    // between dialing and browsing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_official_website, "field 'tvOfficialWebsite' and method 'onViewClicked'");
    target.tvOfficialWebsite = Utils.castView(view, R.id.tv_official_website, "field 'tvOfficialWebsite'", TextView.class);
    viewOfficialWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCooperationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above, so nothing is
    // cleared twice.
    this.target = null;

    target.tvPhoneNum = null;
    target.tvOfficialWebsite = null;

    // Listeners are removed from the kept views too, so a view that outlives the binding no longer
    // calls into the fragment.
    viewPhoneNum.setOnClickListener(null);
    viewPhoneNum = null;
    viewOfficialWebsite.setOnClickListener(null);
    viewOfficialWebsite = null;
  }
}
