/*
 * Shows a URL in a WebView. launch puts the title and URL in the Intent, initData reads them
 * before the layout is set, and initView loads the URL. On destroy the WebView is detached and
 * destroyed.
 */
package com.valnofen.wankegame.ui.act.base;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import butterknife.BindView;

import com.valnofen.wankegame.R;

public class BaseWebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    protected WebView mWebView;
    /**
     * Both are filled in initData and read later by initView and by subclasses.
     */
    public String title;
    public String url;
    public static final String EXTRA_TITLE = "key_title";
    public static final String EXTRA_URL = "key_url";

    public static void launch(Context context,String title,String url){
        Intent intent = new Intent(context,BaseWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_URL,url);
        context.startActivity(intent);
    }

    public static void launchByUrl(Context context,String url){
        launch(context,"",url);
    }

    @Override
    protected void initData() {
        // A missing extra leaves the field null.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void initView() {
        // The URL is loaded exactly as passed in the Intent.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is removed from its parent before destroy so it is no longer in the view
            // hierarchy when destroyed.
            if (parent != null)
                ((ViewGroup) parent).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field makes the guard above skip cleanup if this runs again.
            mWebView = null;
        }
    }
}
