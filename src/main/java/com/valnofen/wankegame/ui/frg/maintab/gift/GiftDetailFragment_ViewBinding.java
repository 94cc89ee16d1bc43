/*
 * Connects GiftDetailFragment's views to its fields and sends four clicks to its onViewClicked.
 * The constructor finds each required view by id in the source layout, casts it, and stores it on
 * the target. For clickable views it also keeps the view here, so unbind can detach its listener.
 * unbind clears the target fields and listeners, then the base binding's own, and may run only
 * once.
 */
package com.valnofen.wankegame.ui.frg.maintab.gift;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseListFragment_ViewBinding;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;

public class GiftDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private GiftDetailFragment target;

    private View ivRightView;
    private View btnDownloadView;
    private View btnLauncherGameView;
    private View ivBackView;

    @UiThread
    public GiftDetailFragment_ViewBinding(final GiftDetailFragment target, View source) {
        // The base class binds its part first; unbind works in reverse and calls super.unbind()
        // last.
        super(target, source);

        this.target = target;

        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        this.ivRightView = view;
        // ButterKnife's debouncing listener drops a rapid second click, so a double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, which receives the clicked view so it
                // can tell the buttons apart.
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_download, "field 'mDownloadProgressButton' and method 'onViewClicked'");
        target.mDownloadProgressButton = Utils.castView(view2, R.id.btn_download, "field 'mDownloadProgressButton'", DownloadProgressButton.class);
        this.btnDownloadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_launcher_game, "field 'mBtnLauncherGame' and method 'onViewClicked'");
        target.mBtnLauncherGame = Utils.castView(view3, R.id.btn_launcher_game, "field 'mBtnLauncherGame'", Button.class);
        this.btnLauncherGameView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // The back button is bound only for its click; no field on the target holds it.
        View view4 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.ivBackView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final GiftDetailFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCenterTitle = null;
        target.ivRight = null;
        target.mDownloadProgressButton = null;
        target.mBtnLauncherGame = null;
        target.llBottom = null;

        // Listeners are removed before the views are dropped, so the views stop holding the target
        // fragment.
        this.ivRightView.setOnClickListener(null);
        this.ivRightView = null;
        this.btnDownloadView.setOnClickListener(null);
        this.btnDownloadView = null;
        this.btnLauncherGameView.setOnClickListener(null);
        this.btnLauncherGameView = null;
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;

        super.unbind();
    }
}
