/*
 * Binds RegisterFragment's five annotated fields to the views in source and routes clicks on
 * tv_get_code, tv_user_agreement and btn_register to onViewClicked, in the standard ButterKnife
 * form. The constructor runs on the UI thread when the view is created. unbind undoes all of it
 * and may run only once.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Needed because unbind nulls target.tvGetCode but still has to remove the listener from this
   * view.
   */
  private View viewTvGetCode;

  /**
   * tv_user_agreement only has a click binding and no field, so this reference is the sole way to
   * clear its listener later.
   */
  private View viewTvUserAgreement;

  /**
   * The same applies to btn_register: it is click-only, and its listener is cleared through this
   * reference.
   */
  private View viewBtnRegister;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // field name appears in the error.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // Debounced so that rapid repeat taps are dropped before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox is bound as a field only. Its state is read on demand through
    // isAgreementChecked, not through a listener.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewBtnRegister = view;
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
    RegisterFragment target = this.target;
    // A repeat call throws. Nulling this.target immediately after the check makes the check
    // effective.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etPassword = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.checkbox = null;

    // The anonymous listeners capture target, so clearing them releases the fragment from the
    // views.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
