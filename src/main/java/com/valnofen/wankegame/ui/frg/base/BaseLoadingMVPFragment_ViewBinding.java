/*
 * ButterKnife binding that looks up the StateView and the content FrameLayout of a
 * BaseLoadingMVPFragment in its inflated view and assigns them to its fields. unbind clears both
 * and rejects a second call.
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

public class BaseLoadingMVPFragment_ViewBinding implements Unbinder {
  private BaseLoadingMVPFragment target;

  @UiThread
  public BaseLoadingMVPFragment_ViewBinding(BaseLoadingMVPFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoadingMVPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.flContent = null;
  }
}
