/*
 * Web page screen with a title bar, a progress bar and a back icon, built on BaseWebViewActivity.
 * openWebPage puts the title and URL in the Intent, the base reads them in initData and loads the
 * URL, and this class then shows the title and installs a client that keeps links inside the
 * WebView and toggles the progress bar.
 */
package com.valnofen.wankegame.ui.act.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;

public class BaseTitleWebViewActivity extends BaseWebViewActivity {
    @BindView(R.id.pb_progress)
    protected ProgressBar mProgressBar;
    @BindView(R.id.tv_center_title)
    TextView mTvTitle;

    public static void openWebPage(Context context, String title, String url) {
        // The extras use the base class's keys because BaseWebViewActivity.initData is what reads
        // them.
        Intent intent = new Intent(context, BaseTitleWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void openWebPageByUrl(Context context,String url){
        // Opens the page with an empty title.
        openWebPage(context,"",url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_title_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title was filled by the base initData; super.initView has already started loading
        // the URL by this point.
        mTvTitle.setText(title);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigating through loadUrl and returning true keeps followed links inside this
                // WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is visible from the start of each page load until
                // onPageFinished hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon closes the screen instead of going back in the WebView's history.
        finish();
    }
}
