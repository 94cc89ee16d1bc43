/*
 * Shows the paged list of gift sets on a white background, with each row showing its image, name
 * and formatted creation date. Tapping a row opens the gift category page with that set's id and
 * name. Pages are fetched by GET from the gift set list URL, ten per page, and a
 * LoadMoreFooterView is shown while more pages load.
 */
package com.valnofen.wankegame.ui.frg.maintab.gift;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.mvp.model.GiftSetItemModel;
import com.valnofen.wankegame.mvp.model.GiftSetListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BaseListFragment;
import com.valnofen.wankegame.ui.widget.loadmore.LoadMoreFooterView;
import com.valnofen.wankegame.util.DateUtil;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;
import java.util.Map;

public class GiftSetListFragment extends BaseListFragment<GiftSetItemModel, GiftSetListModel>
        implements BaseQuickAdapter.OnItemClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        // Row taps go to onItemClick, which reads the tapped set from the fragment's items list by
        // position.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the id and the name of the tapped set are passed to the category page.
        PageJumper.openGiftCategory(activity, items.get(position).getId(), items.get(position).getName());
    }

    @Override
    protected MultiItemAdapter<GiftSetItemModel> createAdapter() {
        return new GiftSetAdapter(items);
    }

    @Override
    protected LoadMoreView createLoadMoreView() {
        // Uses LoadMoreFooterView as the footer shown while the next page loads.
        return new LoadMoreFooterView();
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        params.put("page", pageIndex + "");
        // Each request asks for ten sets, and the page number comes from pageIndex.
        params.put("pageSize", "10");
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GIFT_SET_LIST_URL;
    }

    @Override
    public Class<GiftSetListModel> getModelClass() {
        return GiftSetListModel.class;
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }

    private class GiftSetAdapter extends MultiItemAdapter<GiftSetItemModel> {

        @Override
        protected void convert(BaseViewHolder helper, GiftSetItemModel item) {
            bindItem(helper, item);
        }

        private GiftSetAdapter(List<GiftSetItemModel> items) {
            super(items);
            // Registers the gift set row layout under item type 1.
            addItemType(1, R.layout.item_fragment_gift_set);
        }

        protected void bindItem(BaseViewHolder helper, GiftSetItemModel item) {
            // ctime goes through DateUtil.formatTimestamp with a year, month and day pattern that
            // uses Chinese date suffixes.
            helper.setText(R.id.tv_time, DateUtil.formatTimestamp("yyyy年MM月dd日", item.getCtime()))
                    .setText(R.id.tv_name, item.getName());
            ImageLoader.loadImage(activity, helper.<ImageView>getView(R.id.image), item.getImg());
        }
    }
}
