/*
 * Shows one news article. The id comes in through the arguments bundle, and the presenter is asked
 * to load it once the view is ready. The result fills the title, the author and date line, and a
 * WebView with the body. A progress dialog covers the load and is dismissed on both success and
 * error.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.GameNewsDetailModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.GameNewsDetailPresenter;
import com.valnofen.wankegame.mvp.view.GameNewsDetailView;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.util.DateUtil;
import com.valnofen.wankegame.util.UiUtils;

public class GameNewsDetailFragment extends BasePresenterFragment implements GameNewsDetailView {

    private static final String KEY_NEWS_ID = "key_news_id";
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_info) TextView tvInfo;
    @BindView(R.id.webView) WebView webview;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    private String newsId;

    /**
     * Pass the returned bundle as the fragment's arguments; initArgs reads it back in onCreate.
     */
    public static Bundle newArguments(String newsId) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_NEWS_ID, newsId);
        return arguments;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        if (getArguments() != null) {
            newsId = getArguments().getString(KEY_NEWS_ID);
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_news_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A subclass can supply another presenter by overriding createNewsPresenter, but
        // afterViewCreated casts the result to GameNewsDetailPresenter.
        return createNewsPresenter();
    }

    protected GameNewsDetailPresenter createNewsPresenter() {
        return new GameNewsDetailPresenter(activity, this);
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // presenter is already set here, because the presenter base creates it before the view
        // setup chain runs.
        showLoading();
        ((GameNewsDetailPresenter) presenter).loadNewsDetail(newsId);
    }

    @Override
    public void showNewsDetail(GameNewsDetailModel newsDetailModel) {
        dismissProgressDialog();
        // The third argument is the encoding; null means the data is not base64, and the charset
        // is given in the MIME type instead.
        webview.loadData(UiUtils.fitImagesInHtml(newsDetailModel.getContent()), "text/html; charset=UTF-8", null);
        tvTitle.setText(newsDetailModel.getTitle());
        tvInfo.setText("作者：" + newsDetailModel.getAuthor() + "  发布时间：" + DateUtil.formatTimestamp("yyyy-MM-dd", newsDetailModel.getPublish_time()));
    }

    @Override
    public void showError() {
        dismissProgressDialog();
    }
}
