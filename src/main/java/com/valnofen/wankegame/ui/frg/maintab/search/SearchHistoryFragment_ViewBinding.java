/*
 * Butter Knife binding for SearchHistoryFragment. The constructor looks up each annotated view in
 * source, stores it in the fragment's fields, and wires the clear icon's click to onViewClicked.
 * unbind nulls those fields, removes the click listener, and may run only once per binding.
 */
package com.valnofen.wankegame.ui.frg.maintab.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View viewClearHistory;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout, and the message names the
    // field that failed.
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory' and method 'onViewClicked'");
    target.ivClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    viewClearHistory = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap clears the history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // target is nulled by the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotSearch = null;
    target.recyclerView = null;
    target.line = null;
    target.ivClearHistory = null;
    target.llHistorySearch = null;
    target.flowlayout = null;

    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
  }
}
