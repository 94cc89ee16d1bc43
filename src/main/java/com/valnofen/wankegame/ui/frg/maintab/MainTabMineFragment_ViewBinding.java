/*
 * Links MainTabMineFragment's annotated fields to views found in a layout and routes clicks on the
 * more-games icon and the login header to its onViewClicked. The constructor looks up each view by
 * id and assigns it to its field. unbind later clears those fields and listeners, and it can
 * succeed only once per binding.
 */
package com.valnofen.wankegame.ui.frg.maintab;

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

public class MainTabMineFragment_ViewBinding implements Unbinder {
  private MainTabMineFragment target;
  /**
   * Kept so unbind can detach the click listener set on this view; loginView serves the same
   * purpose.
   */
  private View recentGameMoreView;
  private View loginView;

  @UiThread
  public MainTabMineFragment_ViewBinding(final MainTabMineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent or has the
    // wrong view type.
    target.rvRecentGame = Utils.findRequiredViewAsType(source, R.id.rv_recent_game, "field 'rvRecentGame'", RecyclerView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvRecentGame = Utils.findRequiredViewAsType(source, R.id.tv_recent_game, "field 'tvRecentGame'", TextView.class);
    // This view is both a field and a click source, so it is found once, then cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_recent_game_more, "field 'ivMoreRecentGame' and method 'onViewClicked'");
    target.ivMoreRecentGame = Utils.castView(view, R.id.iv_recent_game_more, "field 'ivMoreRecentGame'", ImageView.class);
    recentGameMoreView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llRecentGame = Utils.findRequiredViewAsType(source, R.id.ll_recent_game, "field 'llRecentGame'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabMineFragment target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecentGame = null;
    target.rvMenu = null;
    target.tvLogin = null;
    target.tvNickname = null;
    target.ivAvatar = null;
    target.tvRecentGame = null;
    target.ivMoreRecentGame = null;
    target.llRecentGame = null;
    target.llLogin = null;

    // Removing the listeners stops these views from holding the fragment through their callbacks.
    recentGameMoreView.setOnClickListener(null);
    recentGameMoreView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
