/*
 * Connects BindMobileFragment's annotated fields and its click handler to views found under the
 * given layout root, and undoes that in unbind. Both clickable views route to the one
 * onViewClicked, which switches on the view id, and DebouncingOnClickListener drops rapid repeat
 * taps. The clickable views are kept in private fields so unbind can detach their listeners.
 */
package com.valnofen.wankegame.ui.frg.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class BindMobileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and doubles as the marker that bindings are gone.
   */
  private BindMobileFragment target;

  private View btnOkView;

  private View tvGetCodeView;

  @UiThread
  public BindMobileFragment_ViewBinding(final BindMobileFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or of another type; the quoted description names the field
    // in that error.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Looked up once and reused both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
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
    BindMobileFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnOk = null;

    // Removing the listeners drops the views' references to the fragment.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
