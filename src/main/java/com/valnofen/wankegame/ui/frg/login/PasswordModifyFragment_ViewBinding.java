/*
 * Connects PasswordModifyFragment's three password inputs to views under the layout root and
 * routes the confirm button's taps to onViewClicked through a debouncing listener. unbind clears
 * the fields and listener and can run only once.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class PasswordModifyFragment_ViewBinding implements Unbinder {
  private PasswordModifyFragment target;

  private View btnConfirmView;

  @UiThread
  public PasswordModifyFragment_ViewBinding(final PasswordModifyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or of the wrong type, naming the field in the error.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'", EditText.class);
    // The confirm button is bound only for its click; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, since the fragment's onViewClicked takes no view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordModifyFragment target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;

    // Removing the listener drops the button's reference to the fragment.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
