/*
 * Fills tvDownloadCount on a GamePlayedFragment from the layout's tv_right_count view after the
 * base class binds its own fields. On unbind it clears that field before the base class unbinds. A
 * second unbind throws IllegalStateException, because the first one sets target to null.
 */
package com.valnofen.wankegame.ui.frg.maintab.game.played;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseTabStripFragment_ViewBinding;

public class GamePlayedFragment_ViewBinding extends BaseTabStripFragment_ViewBinding {
    private GamePlayedFragment target;

    @UiThread
    public GamePlayedFragment_ViewBinding(GamePlayedFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'tvDownloadCount'", TextView.class);
    }

    @Override
    public void unbind() {
        GamePlayedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvDownloadCount = null;

        super.unbind();
    }
}
