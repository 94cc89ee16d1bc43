/*
 * ButterKnife binding that first runs the parent binding, then assigns tv_download_count from the
 * inflated view to the fragment. unbind clears that field before handing over to the parent's
 * unbind.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class BaseDownloadCountTabStripFragment_ViewBinding extends BaseTabStripFragment_ViewBinding {
  private BaseDownloadCountTabStripFragment target;

  @UiThread
  public BaseDownloadCountTabStripFragment_ViewBinding(BaseDownloadCountTabStripFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseDownloadCountTabStripFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDownloadCount = null;

    super.unbind();
  }
}
