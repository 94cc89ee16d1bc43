/*
 * Connects ChangeBindMobileFragment's three input fields and code label to views under the layout
 * root, and routes both taps to onViewClicked through debouncing listeners. The OK button has no
 * fragment field, so only its listener is set. unbind clears the fields and listeners and can run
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

public class ChangeBindMobileFragment_ViewBinding implements Unbinder {
  private ChangeBindMobileFragment target;

  private View tvGetCodeView;

  private View btnOkView;

  @UiThread
  public ChangeBindMobileFragment_ViewBinding(final ChangeBindMobileFragment target, View source) {
    this.target = target;

    View view;
    // Throws when a view is missing or has the wrong type, naming the field in the message.
    target.etOldMobile = Utils.findRequiredViewAsType(source, R.id.et_old_mobile, "field 'etOldMobile'", EditText.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the tvGetCode field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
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
    ChangeBindMobileFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldMobile = null;
    target.etNewMobile = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Listeners are removed so the views no longer reference the fragment.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
