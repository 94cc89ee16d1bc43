/*
 * Shows the H5 game list on a page with a title bar. It reuses H5GameListFragment's list loading,
 * fetching ApiUrls.H5_GAME_LIST_URL by GET. It adds a search button and a back button that
 * finishes the activity, and a tap on a row opens that game's home page.
 */
package com.valnofen.wankegame.ui.frg.maintab.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.util.PageJumper;

/**
 * H5游戏
 */
public class H5GameFragment extends H5GameListFragment {

    @Override
    protected int getLayoutId() {
        // This layout has to contain iv_right, iv_back and tv_center_title, because initViews
        // looks each one up and uses it without a null check.
        return R.layout.fragment_base_title_list;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        setLoadSuppressed(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ImageView ivRight = findView(R.id.iv_right);
        ivRight.setImageResource(R.drawable.ic_search);
        ivRight.setOnClickListener(v -> PageJumper.openSearch(activity));

        View ivBack = findView(R.id.iv_back);
        ivBack.setOnClickListener(v -> finishActivity());
        TextView tvTitle = findView(R.id.tv_center_title);
        tvTitle.setText("H5游戏");

        // Row taps go to onItemClick below, which passes the tapped row's id to the game home
        // page.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageJumper.openGameHome(activity, items.get(position).getId());
    }

    @Override
    protected boolean isGameInstalled() {
        // Always false here, for every row of this list.
        return false;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.H5_GAME_LIST_URL;
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }

}
