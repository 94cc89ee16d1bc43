/*
 * ButterKnife binding that assigns the StateView and the content FrameLayout of a
 * BaseLoadingFragment from its inflated view, and nulls both on unbind. Each lookup throws if its
 * view is missing or of another type.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

public class BaseLoadingFragment_ViewBinding implements Unbinder {
  private BaseLoadingFragment target;

  @UiThread
  public BaseLoadingFragment_ViewBinding(BaseLoadingFragment target, View source) {
    this.target = target;

    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoadingFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.flContent = null;
  }
}
