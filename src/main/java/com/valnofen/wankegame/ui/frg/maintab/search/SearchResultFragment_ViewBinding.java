/*
 * Extends the tab-strip base binding with the titleBar view. unbind clears that field before the
 * base class clears its own, and a second call throws.
 */
package com.valnofen.wankegame.ui.frg.maintab.search;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseTabStripFragment_ViewBinding;

public class SearchResultFragment_ViewBinding extends BaseTabStripFragment_ViewBinding {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    // The base constructor binds the inherited views before this class adds its own.
    super(target, source);

    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.titleBar, "field 'mTitleLayout'");
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;

    super.unbind();
  }
}
