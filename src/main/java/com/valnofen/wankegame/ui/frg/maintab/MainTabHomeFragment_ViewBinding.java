/*
 * Binds MainTabHomeFragment's fragment-layout views from its root view and sends clicks on the two
 * title-bar icons to onViewClicked; unbind releases them all. The constructor fails with an
 * exception if a required id is missing or has the wrong type. The two icon views are also kept in
 * fields so unbind can remove their listeners.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainTabHomeFragment_ViewBinding implements Unbinder {
    private MainTabHomeFragment target;

    private View ivSubRightView;
    private View ivRightView;

    @UiThread
    public MainTabHomeFragment_ViewBinding(final MainTabHomeFragment target, View source) {
        this.target = target;

        View view;
        target.rvHotGame = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvHotGame'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        // This view serves both as the ivSubRight field and as a click source, so it is found once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.iv_sub_right, "field 'ivSubRight' and method 'onViewClicked'");
        target.ivSubRight = Utils.castView(view, R.id.iv_sub_right, "field 'ivSubRight'", ImageView.class);
        ivSubRightView = view;
        // The debouncing listener ignores a click that comes too soon after another, so a double
        // tap does not open the target page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabHomeFragment target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHotGame = null;
        target.stateView = null;
        target.mSmartRefreshLayout = null;
        target.tvCenterTitle = null;
        target.ivSubRight = null;
        target.ivRight = null;
        target.tvDownloadCount = null;

        // Removing the listeners drops their captured reference to the fragment.
        ivSubRightView.setOnClickListener(null);
        ivSubRightView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
