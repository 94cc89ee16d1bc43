/*
 * Binds the tab strip fragment's tab layout, pager and title-bar views from its root view into the
 * fragment's fields, and clears them on unbind.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valnofen.wankegame.R;

public class BaseTabStripFragment_ViewBinding implements Unbinder {
    private BaseTabStripFragment target;

    @UiThread
    public BaseTabStripFragment_ViewBinding(BaseTabStripFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout that drops one of these ids fails at bind time.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.ivSubRight = Utils.findRequiredViewAsType(source, R.id.iv_sub_right, "field 'ivSubRight'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTabStripFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed views be collected while the fragment itself lives
        // on.
        target.mTabLayout = null;
        target.mViewpager = null;
        target.tvCenterTitle = null;
        target.tvRightTitle = null;
        target.ivSubRight = null;
        target.ivRight = null;
        target.titleBar = null;
    }
}
