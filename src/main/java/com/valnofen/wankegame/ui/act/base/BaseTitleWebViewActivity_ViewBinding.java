/*
 * Extends the plain web view binding: the parent constructor binds mWebView first, then this class
 * binds the progress bar and title and wires the back icon to onViewClicked. unbind clears this
 * level and then calls the parent's unbind.
 */
package com.valnofen.wankegame.ui.act.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class BaseTitleWebViewActivity_ViewBinding extends BaseWebViewActivity_ViewBinding {
  private BaseTitleWebViewActivity target;

  private View backView;

  @UiThread
  public BaseTitleWebViewActivity_ViewBinding(BaseTitleWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleWebViewActivity_ViewBinding(final BaseTitleWebViewActivity target, View source) {
    // The parent runs first so mWebView is set before this level binds anything.
    super(target, source);

    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mTvTitle'", TextView.class);
    // iv_back is looked up only to attach the click handler; no field stores it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseTitleWebViewActivity target = this.target;
    // A second unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    // The parent clears its own fields and target last.
    super.unbind();
  }
}
