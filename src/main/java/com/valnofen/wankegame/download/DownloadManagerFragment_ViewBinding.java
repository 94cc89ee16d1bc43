/*
 * Binds and releases the back-button view for DownloadManagerFragment: the base binding handles
 * the inherited views first, then iv_back is looked up and stored; unbind clears it and hands on
 * to the base.
 */
package com.valnofen.wankegame.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseTabStripFragment_ViewBinding;

public class DownloadManagerFragment_ViewBinding extends BaseTabStripFragment_ViewBinding {

    private DownloadManagerFragment target;

    @UiThread
    public DownloadManagerFragment_ViewBinding(DownloadManagerFragment target, View source) {
        super(target, source);
        this.target = target;
        //bind
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        DownloadManagerFragment target = this.target;
        // The target is nulled before the field is cleared, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        super.unbind();
    }
}
