/*
 * Shows a game's description and a horizontal strip of album images; tapping an image opens a
 * preview of the whole album at that position. bindGameInfo fills the lists and needs the adapter
 * that initViews builds.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.mvp.model.GameInfoImageItemModel;
import com.valnofen.wankegame.mvp.model.GameInfoModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BaseFragment;
import com.valnofen.wankegame.ui.widget.decoration.SpaceItemDecoration;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GameHomeDetailFragment extends BaseFragment {

    ImageAdapter adapter;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_desc) TextView tvDesc;
    private List<GameInfoImageItemModel> imageItems = new ArrayList<>();
    private List<String> albumUrls = new ArrayList<>();

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, this strip does not pass its scroll on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The same 13dp value, converted to pixels, is passed for both spacing arguments.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(activity, 13.0F), ScreenUtils.dpToPx(activity, 13.0F)));
        // The adapter holds imageItems itself, so appending to that list and notifying is enough
        // to show new images.
        adapter = new ImageAdapter(imageItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes albumUrls directly because both lists are filled in the same
                // loop. The cast expects the item view to be an ImageView.
                PageJumper.openImagePreview(activity, position, (ImageView) view, albumUrls);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void bindGameInfo(GameInfoModel infoModel) {
        // The update is skipped when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }

        // Concatenating with "" turns the Spanned HTML result into a plain String, so markup such
        // as bold or links does not reach the TextView.
        tvDesc.setText("" + Html.fromHtml(infoModel.getDesc()));
        // Each call appends to both lists without clearing them, and keeps the two lists the same
        // length and order.
        for (String url : infoModel.getAlbum()) {
            imageItems.add(new GameInfoImageItemModel(url));
            albumUrls.add(url);
        }
        adapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends MultiItemAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindImage(helper, (GameInfoImageItemModel) item);
        }

        private ImageAdapter(List<GameInfoImageItemModel> data) {
            super(data);
            addItemType(1, R.layout.item_fragment_game_home_detail);
        }

        protected void bindImage(BaseViewHolder helper, GameInfoImageItemModel itemModel) {
            ImageView ivImage = helper.getView(R.id.image);
            ImageLoader.loadImage(activity, ivImage, itemModel.getImage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_home_detail;
    }
}
