/*
 * Finds tvName, tvId and stateView by id in the root view and stores them in
 * AuthenticInfoFragment; unbind sets them back to null. No click listeners are set, so unbind has
 * only fields to clear.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

public class AuthenticInfoFragment_ViewBinding implements Unbinder {
  private AuthenticInfoFragment target;

  @UiThread
  public AuthenticInfoFragment_ViewBinding(AuthenticInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and it
    // names the field from the description string.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvId = null;
    target.stateView = null;
  }
}
