/*
 * Binds SearchActivity's views from its layout and wires the back, clear and search icons to
 * onViewClicked; unbind reverses this. The constructor looks up each id, casts the view into the
 * activity's field and keeps the three clickable views so their listeners can be removed later.
 * unbind works only once, because a second call finds target already null and throws.
 */
package com.valnofen.wankegame.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivBackView;
  private View ivClearView;
  private View ivSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the text names the field and method so the
    // error points at the binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled on the main thread, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text field and the container are bound by type in one step because they have no click
    // handler.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks the bindings as cleared, which is what makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;
    target.container = null;

    // Listeners are detached from the stored views so that the views stop referring to the
    // activity through the anonymous listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
