/*
 * Fills the news detail fragment's title, info, WebView and scroll view fields from its root view
 * and clears them on unbind.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class GameNewsDetailFragment_ViewBinding implements Unbinder {
    private GameNewsDetailFragment target;

    @UiThread
    public GameNewsDetailFragment_ViewBinding(GameNewsDetailFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the stated type, so binding fails at once rather than leaving a null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameNewsDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second call to unbind throws instead of clearing again.
        this.target = null;

        target.tvTitle = null;
        target.tvInfo = null;
        target.webview = null;
        target.scrollView = null;
    }
}
