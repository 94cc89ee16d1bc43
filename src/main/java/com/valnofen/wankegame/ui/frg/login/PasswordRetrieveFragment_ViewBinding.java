/*
 * Binds PasswordRetrieveFragment's annotated fields to the views in source and routes clicks on
 * tv_get_code and btn_ok to onViewClicked, in the standard ButterKnife form. The constructor runs
 * on the UI thread when the fragment's view is created. unbind reverses every binding and may run
 * only once.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class PasswordRetrieveFragment_ViewBinding implements Unbinder {
  private PasswordRetrieveFragment target;

  /**
   * Kept separately because unbind nulls target.tvGetCode but must still remove this view's
   * listener.
   */
  private View viewTvGetCode;

  /**
   * btn_ok has no field in the fragment, so this is the only reference through which its listener
   * can be cleared.
   */
  private View viewBtnOk;

  @UiThread
  public PasswordRetrieveFragment_ViewBinding(final PasswordRetrieveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type. The
    // quoted field name appears in that error.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing listener drops rapid repeat clicks. It then forwards to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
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
    PasswordRetrieveFragment target = this.target;
    // A second unbind throws. Nulling this.target right after the check is what makes the check
    // catch the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
