package com.valnofen.wankegame.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.valnofen.wankegame.ui.act.base.BaseWebViewActivity;
import com.valnofen.wankegame.util.UiUtils;
import com.valnofen.wankegame.util.WebUtil;

/**
 * Plays an H5 game's address in a WebView, with the login cookies synced first.
 */
public class H5GameHomeActivity extends BaseWebViewActivity {

    public static void start(Activity activity, String index) {
        Intent intent = new Intent(activity, H5GameHomeActivity.class);
        intent.putExtra(EXTRA_URL, index);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        UiUtils.configWebSettings(mWebView.getSettings());
        // Links inside the game stay in this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        WebUtil.syncCookies(this, url);
        super.initView();
    }
}
