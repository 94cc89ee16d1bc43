/*
 * Butter Knife binder for CommonTitleBarActivity. It looks up the centre title TextView and the
 * back ImageView by id, fails with the field name if either is missing or of the wrong type, and
 * nulls both on unbind.
 */
package com.valnofen.wankegame.ui.act.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class CommonTitleBarActivity_ViewBinding implements Unbinder {
    private CommonTitleBarActivity target;

    @UiThread
    public CommonTitleBarActivity_ViewBinding(CommonTitleBarActivity target) {
        // Searches the decor view, so the activity's layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonTitleBarActivity_ViewBinding(CommonTitleBarActivity target, View source) {
        this.target = target;

        target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mTvCenterTitle'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonTitleBarActivity target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCenterTitle = null;
        target.mIvBack = null;
    }
}
