/*
 * Lists H5 games, each with a single launch button. The subclass's isGameInstalled decides for the
 * whole list whether buttons read open in blue or play-now in purple. Tapping the button calls
 * launchGame, which subclasses may override; onItemClick is not defined here, so concrete
 * subclasses must supply it. Requests carry only the page index, and load-more is switched off.
 */
package com.valnofen.wankegame.ui.frg.maintab.game;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.GameListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.LazyLoadListFragment;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;
import java.util.Map;

/**
 * h5游戏列表
 */
public abstract class H5GameListFragment extends LazyLoadListFragment<GameItemModel, GameListModel> implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_launcher_game:
                launchGame(position);
                break;
        }
    }

    protected void launchGame(int position) {
        // Opens the row's URL as an H5 game; position indexes items, the list the adapter was
        // built from.
        PageJumper.openH5Game(activity, items.get(position).getUrl());
    }

    @Override
    protected MultiItemAdapter<GameItemModel> createAdapter() {
        return new H5GameAdapter(items);
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // The page index is sent as text, e.g. 1 becomes "1".
        params.put("page", pageIndex + "");
    }

    @Override
    public Class<GameListModel> getModelClass() {
        return GameListModel.class;
    }

    /**
     * Applies to every row, not per item; bindItem calls it three times per row, so it should be
     * cheap and give the same answer each time.
     */
    protected abstract boolean isGameInstalled();

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    private class H5GameAdapter extends MultiItemAdapter<GameItemModel> {

        @Override
        protected void convert(BaseViewHolder helper, GameItemModel item) {
            bindItem(helper, item);
        }

        private H5GameAdapter(List<GameItemModel> data) {
            super(data);
            // Every item uses view type 1 with the H5 row layout.
            addItemType(1, R.layout.item_fragment_h5_game_list);
        }

        protected void bindItem(BaseViewHolder helper, GameItemModel item) {
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, item.getShort_desc())
                    .addOnClickListener(R.id.btn_launcher_game)
                    .setVisible(R.id.iv_gift_label, item.haveGift());
            Button button = helper.getView(R.id.btn_launcher_game);
            button.setText(isGameInstalled() ? "打开" : "立即玩");
            button.setTextColor(ContextCompat.getColor(activity, isGameInstalled() ? R.color.commonBlue : R.color.commonPurple));
            button.setBackground(ContextCompat.getDrawable(activity, isGameInstalled() ? R.drawable.shape_blue_25 : R.drawable.shape_purple_25));
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getLogo());
        }
    }
}
