/*
 * Paged list of news articles related to one game, loaded lazily when its page is first shown. The
 * game id travels in the arguments bundle from newInstance to initArgs and is sent with the page
 * number on each list request. Tapping a row opens that article's detail page by its id.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.mvp.model.GameHomeNewsItemModel;
import com.valnofen.wankegame.mvp.model.GameHomeNewsListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.LazyLoadListFragment;
import com.valnofen.wankegame.util.DateUtil;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;
import java.util.Map;

public class GameNewsListFragment extends LazyLoadListFragment<GameHomeNewsItemModel, GameHomeNewsListModel>
        implements BaseQuickAdapter.OnItemClickListener {

    private static final String KEY_GAME_ID = "key_game_id";

    private String gameId;

    /**
     * Use this instead of the constructor so the game id is kept in the arguments when the system
     * re-creates the fragment.
     */
    public static GameNewsListFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString(KEY_GAME_ID, gameId);
        GameNewsListFragment fragment = new GameNewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered after super.initViews so the base setup runs first; the fragment itself
        // handles row taps.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes items, the same list handed to the adapter in createAdapter, so the
        // tapped row and the item match.
        PageJumper.openGameNewsDetail(activity, items.get(position).getId());
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            gameId = getArguments().getString(KEY_GAME_ID);
        }
    }

    @Override
    protected MultiItemAdapter<GameHomeNewsItemModel> createAdapter() {
        return new NewsAdapter(items);
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // The page number is sent as a decimal string; for example, pageIndex 2 gives "2".
        params.put("page", pageIndex + "");
        params.put("game_id", gameId);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.RELATE_ARTICLE_LIST_URL;
    }

    @Override
    public Class<GameHomeNewsListModel> getModelClass() {
        return GameHomeNewsListModel.class;
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }

    private class NewsAdapter extends MultiItemAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (GameHomeNewsItemModel) item);
        }

        private NewsAdapter(List<GameHomeNewsItemModel> data) {
            super(data);
            addItemType(1, R.layout.item_fragment_game_home_news);
        }

        protected void bindItem(BaseViewHolder helper, GameHomeNewsItemModel itemModel) {
            // The type name is wrapped in 【】 brackets, so a type "news" shows as 【news】.
            helper.setText(R.id.tv_category, "【" + itemModel.getType_name() + "】")
                    .setText(R.id.tv_title, itemModel.getTitle())
                    .setText(R.id.tv_time, DateUtil.formatTimestamp("yyyy-MM-dd", itemModel.getCtime()));
        }
    }

}
