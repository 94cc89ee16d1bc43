/*
 * Fills the screen shown before a search with a four-column grid of hot-search games, fetched
 * through GameInfoPresenter, and a tag cloud of earlier search terms read from
 * SearchHistoryManager. afterViewCreated starts the hot-search load and builds the tags. The
 * presenter later calls showGameList, which installs the grid adapter and fades the grid and its
 * heading in. Tapping a game opens its page. Tapping a tag passes the term to the hosting activity
 * if that activity implements OnSearchListener. The clear icon wipes the stored history and hides
 * the history block.
 */
package com.valnofen.wankegame.ui.frg.maintab.search;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.SearchHistoryManager;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.mvp.presenter.base.BasePresenter;
import com.valnofen.wankegame.mvp.presenter.gameinfo.GameInfoPresenter;
import com.valnofen.wankegame.mvp.view.home.gameinfo.GameInfoListView;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BasePresenterFragment;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 历史搜索记录
 *
 * A simple {@link Fragment} subclass.
 */
public class SearchHistoryFragment extends BasePresenterFragment implements GameInfoListView {

    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.ll_history_search)
    LinearLayout llHistorySearch;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Set only when the hosting activity implements the interface; otherwise it stays null and tag
     * taps do nothing.
     */
    private OnSearchListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSearchListener){
            listener = (OnSearchListener) activity;
        }
    }

    @Override
    public void showGameList(List<GameInfoModel> games) {
        tvHotSearch.setVisibility(View.VISIBLE);
        HotSearchAdapter adapter = new HotSearchAdapter(games);
        // The click position indexes the same games list the adapter shows, so position 2 opens
        // the third game's page.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> PageJumper.openGameHome(activity, games.get(i).getId()));
        recyclerView.setAdapter(adapter);

        // One Animation object drives both views, so the grid and its heading fade in together.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
        recyclerView.startAnimation(animation);
        tvHotSearch.startAnimation(animation);
    }

    /**
     * Every item is registered under type 1 with a single layout, so each game is bound through
     * bindHotItem.
     */
    private class HotSearchAdapter extends MultiItemAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object obj) {
            bindHotItem(helper, (GameInfoModel) obj);
        }

        private HotSearchAdapter(List<GameInfoModel> datas) {
            super(datas);
            addItemType(1, R.layout.item_game_hot_search);
        }

        protected void bindHotItem(BaseViewHolder helper, GameInfoModel model) {
            helper.setText(R.id.text, model.getName());
            ImageLoader.loadImage(activity, helper.getView(R.id.image), model.getLogo());
        }
    }

    protected GameInfoPresenter newPresenter() {
        return new GameInfoPresenter(activity, this);
    }


    @Override
    protected void initViews() {
        // With nested scrolling off, the grid scrolls with its parent instead of scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        ((GameInfoPresenter) presenter).loadHotSearch();
        // Tags are built only when stored terms exist; with none, the history block and divider
        // keep the visibility set in the layout.
        List<String> list = SearchHistoryManager.getSearchHistory();
        if (list != null && list.size() > 0){
            llHistorySearch.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            flowlayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    View view = getLayoutInflater().inflate(R.layout.item_search_history, parent, false);;
                    TextView tv = view.findViewById(R.id.text);
                    tv.setText(o);
                    return view;
                }
            });
        }
        // Reads from the same list the tag adapter was built on, so a tapped position maps to the
        // term shown at that spot.
        flowlayout.setOnTagClickListener((view, position, parent) -> {
            if (listener != null){
                listener.onSearchSelected(list.get(position));
            }
            return false;
        });
    }

    /**
     * Hides the history views instead of rebuilding the tag adapter; INVISIBLE keeps the space
     * those views took.
     */
    @OnClick(R.id.iv_clear_history)
    public void onViewClicked() {
        SearchHistoryManager.clearSearchHistory();
        llHistorySearch.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        flowlayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    /**
     * Implemented by the hosting activity to run a search for a chosen history term.
     */
    public interface OnSearchListener{
        void onSearchSelected(String text);
    }
}
