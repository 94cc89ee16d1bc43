/*
 * Gift tab. It shows a paged gift list from the base list fragment, fetched by GET from
 * GIFT_LIST_URL with a page parameter and parsed as GiftListModel. A header above the list holds a
 * horizontal strip of gift sets. createAdapter builds the header and GiftSetAdapter and issues the
 * first gift-set request, and refreshData issues it again. The callback refills the shared
 * giftSets list and shows or hides the strip and the more link. The header icons open search, or
 * the user's page versus login depending on UserManager.
 */
package com.valnofen.wankegame.ui.frg.maintab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.GiftListModel;
import com.valnofen.wankegame.mvp.model.GiftSetItemModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.maintab.gift.AbstractGiftListFragment;
import com.valnofen.wankegame.ui.widget.decoration.SpaceItemDecoration;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ScreenUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainTabGiftFragment extends AbstractGiftListFragment {
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_sub_right)
    ImageView ivSubRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * This list is shared with giftSetAdapter by reference. It is refilled in place, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<GiftSetItemModel> giftSets = new ArrayList<>();
    /**
     * Header views are assigned in initHeaderViews rather than by ButterKnife, because the header
     * is inflated separately from the fragment layout.
     */
    RecyclerView recyclerView;
    private GiftSetAdapter giftSetAdapter;
    LinearLayout moreGiftSetLayout;

    @Override
    protected void initViews() {
        super.initViews();
        tvCenterTitle.setText("礼包");
        // The fragment itself handles taps on gift-list items as the main adapter's item listener.
        getAdapter().setOnItemClickListener(this);
        ivSubRight.setImageResource(R.drawable.ic_mine_gift);
        ivRight.setImageResource(R.drawable.ic_search);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Besides the base refresh, the header's gift sets are requested again, so a refresh
        // updates both parts.
        loadGiftSets();
    }

    /**
     * initHeaderViews must run before loadGiftSets because the callback writes to giftSetAdapter,
     * recyclerView and moreGiftSetLayout, which it creates. The header is inflated unattached
     * because addHeaderView attaches it.
     */
    @Override
    protected MultiItemAdapter<GiftItemModel> createAdapter() {
        MultiItemAdapter<GiftItemModel> adapter = super.createAdapter();

        View view = getLayoutInflater().inflate(R.layout.header_fragment_main_tab_gift, getRecyclerView(), false);
        initHeaderViews(view);
        loadGiftSets();
        adapter.addHeaderView(view);
        return adapter;
    }

    // Loads the gift sets shown in the header; hides the header section when there are none
    private void loadGiftSets() {
        GameApi.getGiftSetList(activity, new ResultCallback<BaseResponseModel<List<GiftSetItemModel>>>(activity) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<GiftSetItemModel>>> response) {
                // The response can arrive after the fragment has been detached. Returning early
                // avoids updating header views and calling activity-bound code then.
                if (!isAdded()) {
                    return;
                }
                List<GiftSetItemModel> list = response.body().getData();
                // Null or empty data hides the strip and the more link. The previous giftSets are
                // not cleared, only hidden.
                if (list != null && list.size() > 0) {
                    // clear and addAll keep the same list object the adapter holds. Assigning a
                    // new list would leave the adapter showing the old data.
                    giftSets.clear();
                    giftSets.addAll(list);
                    giftSetAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    moreGiftSetLayout.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    moreGiftSetLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHeaderViews(View view) {
        recyclerView = findViewIn(view, R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation makes the gift sets scroll sideways inside the vertically
        // scrolling main list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is disabled so the inner strip does not take part in the outer list's
        // nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        giftSetAdapter = new GiftSetAdapter(giftSets);
        recyclerView.setAdapter(giftSetAdapter);
        // Both spacing arguments are 13dp converted to pixels, so the gaps scale with screen
        // density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(activity, 13.0F),
                ScreenUtils.dpToPx(activity, 13.0F)));
        // position indexes giftSets directly because giftSetAdapter has no header of its own.
        giftSetAdapter.setOnItemClickListener((adapter, view1, position) -> PageJumper.openGiftCategory(activity,
                giftSets.get(position).getId(), giftSets.get(position).getName()));
        moreGiftSetLayout = findViewIn(view, R.id.ll_more_gift_set);
        // The more link ignores which sets are loaded and always opens the full gift listing.
        moreGiftSetLayout.setOnClickListener(v -> PageJumper.openAllGifts(activity));
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // The inherited pageIndex is sent as text. For example, page 2 becomes the parameter
        // "page" with the value "2".
        params.put("page", "" + pageIndex);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GIFT_LIST_URL;
    }

    @Override
    public Class<GiftListModel> getModelClass() {
        return GiftListModel.class;
    }

    @Override
    protected boolean isPostRequest() {
        // Returning false makes the base class fetch the list with a GET request.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_tab_gift;
    }

    @OnClick({R.id.iv_sub_right, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sub_right:
                // hasId decides the route: a user with an id goes to the mine-gift page, otherwise
                // to login.
                if (UserManager.getInstance().hasId()) {
                    PageJumper.openMineSubPage(activity);
                } else {
                    PageJumper.openLogin(activity);
                }
                break;
            case R.id.iv_right:
                PageJumper.openSearch(activity);
                break;
        }
    }

    /**
     * It is an inner, non-static class so that convert can use the fragment's activity for image
     * loading.
     */
    private class GiftSetAdapter extends MultiItemAdapter<GiftSetItemModel> {
        private GiftSetAdapter(List<GiftSetItemModel> data) {
            super(data);
            // Registers item_gift_set as the layout for item type 1.
            addItemType(1, R.layout.item_gift_set);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftSetItemModel item) {
            // Each set's tile shows its description text and loads its image into R.id.image.
            helper.setText(R.id.text, item.getDesc());
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getImg());
        }
    }
}
