/*
 * Extends the base list binding. The super constructor binds the inherited fields first, then this
 * binds the title and the two header icons and routes icon clicks to onViewClicked. unbind clears
 * this class's fields and listeners, then delegates to super.unbind for the inherited ones.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseListFragment_ViewBinding;

public class MainTabGiftFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * This is this class's own target reference. It is nulled in unbind to detect a second call
   * before the base class is reached.
   */
  private MainTabGiftFragment target;

  private View viewIvSubRight;

  private View viewIvRight;

  @UiThread
  public MainTabGiftFragment_ViewBinding(final MainTabGiftFragment target, View source) {
    // The base bindings are set up before this subclass binds its header views.
    super(target, source);

    this.target = target;

    View view;
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // Both icons are a field and a click target, so the view is fetched once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_sub_right, "field 'ivSubRight' and method 'onViewClicked'");
    target.ivSubRight = Utils.castView(view, R.id.iv_sub_right, "field 'ivSubRight'", ImageView.class);
    viewIvSubRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainTabGiftFragment target = this.target;
    // A repeat unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.ivSubRight = null;
    target.ivRight = null;

    // Removing the listeners drops the captured fragment reference held by the two icon views.
    viewIvSubRight.setOnClickListener(null);
    viewIvSubRight = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
