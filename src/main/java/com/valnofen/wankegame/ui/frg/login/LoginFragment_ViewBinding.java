/*
 * Connects LoginFragment's fields and click handler to views under the layout root. Four views
 * route their taps to the one onViewClicked through debouncing listeners; of these only the eye
 * icon is also stored in a fragment field. The clickable views are kept in private fields so
 * unbind can clear each listener, and unbind runs only once.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and used as the marker that bindings are already gone.
   */
  private LoginFragment target;

  private View ivPwdVisibleView;

  private View tvRegisterView;

  private View btnLoginView;

  private View tvForgetPwdView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup gives the ivPwdVisible field and the view whose listener is set.
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onViewClicked'");
    target.ivPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'", ImageView.class);
    ivPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login, register and forgot-password views are bound only for clicks, with no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws here.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.ivPwdVisible = null;

    // Each of the four listeners is removed so no view keeps a reference to the fragment.
    ivPwdVisibleView.setOnClickListener(null);
    ivPwdVisibleView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
