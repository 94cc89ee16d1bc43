/*
 * Wires GameHomeActivity's annotated fields to views in its layout and routes clicks on four of
 * them to onViewClicked. The constructor looks up each view by id, casts it to the field's type
 * and stores it in the target activity; views that also take clicks are kept in fields of their
 * own. unbind reverses all of this once, clearing the activity's view fields and the click
 * listeners, and a second call throws.
 */
package com.valnofen.wankegame.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.ui.widget.stateview.StateView;

public class GameHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a repeated unbind is detected.
     */
    private GameHomeActivity target;

    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View downloadView;
    private View backView;
    private View shareView;
    private View launcherGameView;

    @UiThread
    public GameHomeActivity_ViewBinding(GameHomeActivity target) {
        // Uses the window's decor view as the search root, so the ids are looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameHomeActivity_ViewBinding(final GameHomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view is not of the expected
        // class. The quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivLogo'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvGameName'", TextView.class);
        target.tvGameInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvGameInfo'", TextView.class);
        // Views that need both a field and a click handler are found first as plain Views, wired
        // for clicks, and then cast to the field type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops clicks that come too close together before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'mDownloadProgressButton' and method 'onViewClicked'");
        target.mDownloadProgressButton = Utils.castView(view, R.id.btn_download, "field 'mDownloadProgressButton'", DownloadProgressButton.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_launcher_game, "field 'mBtnLauncherGame' and method 'onViewClicked'");
        target.mBtnLauncherGame = Utils.castView(view, R.id.btn_launcher_game, "field 'mBtnLauncherGame'", Button.class);
        launcherGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameHomeActivity target = this.target;
        // A second unbind fails here rather than running the clearing steps again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after the bindings are
        // released.
        target.tabLayout = null;
        target.viewpager = null;
        target.ivLogo = null;
        target.ivBg = null;
        target.tvGameName = null;
        target.tvGameInfo = null;
        target.ivBack = null;
        target.ivShare = null;
        target.tvTitle = null;
        target.appbar = null;
        target.stateView = null;
        target.mDownloadProgressButton = null;
        target.mBtnLauncherGame = null;

        // Listeners are removed before each stored view reference is dropped.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        launcherGameView.setOnClickListener(null);
        launcherGameView = null;
    }
}
