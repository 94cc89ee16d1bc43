/*
 * Attaches AuthenticFragment's annotated fields and its click handler to views found by id in the
 * given root view, and undoes this in unbind. The constructor fills etName, etId and btnOk and
 * routes btn_ok clicks to onViewClicked. unbind clears those fields and the listener, and it can
 * run only once.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class AuthenticFragment_ViewBinding implements Unbinder {
  private AuthenticFragment target;

  private View viewBtnOk;

  @UiThread
  public AuthenticFragment_ViewBinding(final AuthenticFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticFragment target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
