/*
 * Binds SafetySettingFragment's two TextViews by id and routes clicks on the password row, the
 * mobile row and the logout button to its onViewClicked. Each clickable view is kept only so
 * unbind can detach its listener, because the fragment has no field for those views.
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

public class SafetySettingFragment_ViewBinding implements Unbinder {
  private SafetySettingFragment target;

  private View viewModifyPassword;

  private View viewBindMobile;

  private View viewLogout;

  @UiThread
  public SafetySettingFragment_ViewBinding(final SafetySettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvBindMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile_tips, "field 'tvBindMobileTips'", TextView.class);
    target.tvBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_bind_mobile, "field 'tvBindMobile'", TextView.class);
    // The description names only the method because tv_modify_password has no matching field; this
    // text appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onViewClicked'");
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_mobile, "method 'onViewClicked'");
    viewBindMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewLogout = view;
    // Debouncing keeps a fast double tap from opening the logout confirmation twice.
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
    SafetySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindMobileTips = null;
    target.tvBindMobile = null;

    // All three listeners are cleared and their views released; the two TextView fields on the
    // fragment were set to null just above.
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewBindMobile.setOnClickListener(null);
    viewBindMobile = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
