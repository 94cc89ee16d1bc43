/*
 * Binds the StateView of a BaseLoadingMVPActivity from its layout and clears that reference again
 * on unbind; there are no click listeners to manage.
 */
package com.valnofen.wankegame.ui.act.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

public class BaseLoadingMVPActivity_ViewBinding implements Unbinder {
  private BaseLoadingMVPActivity target;

  @UiThread
  public BaseLoadingMVPActivity_ViewBinding(BaseLoadingMVPActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseLoadingMVPActivity_ViewBinding(BaseLoadingMVPActivity target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.stateView or that view is not a StateView.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoadingMVPActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
  }
}
