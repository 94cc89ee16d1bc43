/*
 * Shows a game's server-opening schedule as a lazily loaded list, with a header holding today's
 * and tomorrow's entries above the base class's paged list. The game id travels in the fragment
 * arguments, is read in initArgs and is sent with the page index as request parameters to the
 * detail URL. createAdapter inflates the header once and keeps its views in fields.
 * onDataRefreshed later fills those views from the parsed GameHomeOpenServerListModel, so the
 * header must exist before the first refresh arrives. One inner adapter type renders all three
 * lists, one row per entry with the formatted time and the server name.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.mvp.model.GameHomeOpenServerItemModel;
import com.valnofen.wankegame.mvp.model.GameHomeOpenServerListModel;
import com.valnofen.wankegame.mvp.model.base.IBaseListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.LazyLoadListFragment;
import com.valnofen.wankegame.util.DateUtil;

import java.util.List;
import java.util.Map;

public class GameOpenServerFragment extends LazyLoadListFragment<GameHomeOpenServerItemModel, GameHomeOpenServerListModel> {


    /**
     * Bundle key that newInstance writes and initArgs reads, so both must use this same constant.
     */
    private static final String KEY_GAME_ID = "key_game_id";
    /**
     * Set only in initArgs and stays null when the fragment has no arguments; addRequestParams
     * sends it as game_id.
     */
    private String gameId;

    /**
     * Puts the id in the arguments Bundle rather than a constructor, so it survives the system
     * recreating the fragment and reaches initArgs.
     */
    public static GameOpenServerFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString(KEY_GAME_ID, gameId);
        GameOpenServerFragment fragment = new GameOpenServerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean isPostRequest() {
        // Returning false selects the base list fragment's non-POST request path for this list.
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            gameId = getArguments().getString(KEY_GAME_ID);
        }
    }

    @Override
    protected MultiItemAdapter<GameHomeOpenServerItemModel> createAdapter() {
        // The main adapter is built on the base class's shared items list, so pages the base class
        // loads appear in it.
        GameOpenServerAdapter adapter = new GameOpenServerAdapter(items);
        // Passing the RecyclerView as parent with attachToRoot false lets layout params resolve,
        // while the adapter attaches the header itself.
        View header = getInflater().inflate(R.layout.header_fragment_game_home_open_server, getRecyclerView(), false);
        // Must run before any refresh, because onDataRefreshed dereferences the four header fields
        // set here.
        initHeaderViews(header);
        adapter.addHeaderView(header);
        return adapter;
    }

    /**
     * Header views, assigned in initHeaderViews and refilled on every refresh.
     */
    private LinearLayout todayLayout;
    private LinearLayout tomorrowLayout;
    private RecyclerView todayRecyclerView;
    private RecyclerView tomorrowRecyclerView;

    private void initHeaderViews(View header) {
        todayLayout = findViewIn(header, R.id.ll_today);
        tomorrowLayout = findViewIn(header, R.id.ll_tomorrow);
        todayRecyclerView = findViewIn(header, R.id.rv_today);
        tomorrowRecyclerView = findViewIn(header, R.id.rv_tomorrow);
        LinearLayoutManager todayManager = new LinearLayoutManager(activity);
        todayManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager tomorrowManager = new LinearLayoutManager(activity);
        tomorrowManager.setOrientation(LinearLayoutManager.VERTICAL);
        todayRecyclerView.setLayoutManager(todayManager);
        tomorrowRecyclerView.setLayoutManager(tomorrowManager);
        // Disabling nested scrolling keeps the inner lists from taking scroll gestures, so the
        // outer list scrolls the whole header.
        todayRecyclerView.setNestedScrollingEnabled(false);
        tomorrowRecyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public Class<GameHomeOpenServerListModel> getModelClass() {
        return GameHomeOpenServerListModel.class;
    }


    @Override
    protected String getListUrl() {
        return ApiUrls.GAME_DETAIL_KAIFU_URL;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        params.put("game_id", gameId);
        // The page index is sent as a string, e.g. pageIndex 2 becomes "2".
        params.put("page", "" + pageIndex);
    }

    @Override
    protected void onDataRefreshed(IBaseListModel<GameHomeOpenServerItemModel> model) {
        // Any other model type is ignored, leaving the header and state view unchanged.
        if (model instanceof GameHomeOpenServerListModel) {
            GameHomeOpenServerListModel serverListModel = (GameHomeOpenServerListModel) model;

            //今日开服
            List<GameHomeOpenServerItemModel> today = serverListModel.getData().getToday();
            // GONE removes the section and its space, so an empty today list collapses the header
            // part entirely.
            todayLayout.setVisibility(today.size() > 0 ? View.VISIBLE : View.GONE);
            //明日开服
            List<GameHomeOpenServerItemModel> tomorow = serverListModel.getData().getTomorow();
            tomorrowLayout.setVisibility(tomorow.size() > 0 ? View.VISIBLE : View.GONE);

            // Fresh adapters each refresh replace the previous ones, so the inner lists show only
            // the latest data.
            todayRecyclerView.setAdapter(new GameOpenServerAdapter(today));
            tomorrowRecyclerView.setAdapter(new GameOpenServerAdapter(tomorow));

            // The history list is counted too though the header never shows it, so only when all
            // three lists are empty does the empty state appear.
            if (today.size() <= 0 && tomorow.size() <= 0 && serverListModel.getData().getHistory().size() <= 0) {
                getStateView().showEmpty();
            } else {
                getStateView().showContent();
            }
        }
    }

    /**
     * Extends the raw adapter type, so convert receives Object and casts each row to the item
     * model.
     */
    private class GameOpenServerAdapter extends MultiItemAdapter {

        private GameOpenServerAdapter(List<GameHomeOpenServerItemModel> data) {
            super(data);
            // Every row is registered as item type 1, mapped to the single row layout.
            addItemType(1, R.layout.item_fragment_game_home_open_server);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (GameHomeOpenServerItemModel) item);
        }

        protected void bindItem(BaseViewHolder helper,
                                GameHomeOpenServerItemModel model) {
            // The online time is formatted with a year-month-day hour:minute pattern before being
            // shown beside the server name.
            helper.setText(R.id.tv_time, DateUtil.formatTimestamp("yyyy-MM-dd HH:mm", model.getOnline_time()))
                    .setText(R.id.tv_server_name, model.getServer_name());

        }
    }
}
