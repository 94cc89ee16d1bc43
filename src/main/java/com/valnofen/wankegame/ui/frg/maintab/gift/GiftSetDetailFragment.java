/*
 * Lists the gifts in one gift set, with a header showing the set's image and HTML description. The
 * set id arrives through the Bundle built by newArguments and is read in initArgs. It is sent with
 * each page request, a GET to the set list URL, and is also used by loadSetDetail to fetch the
 * header data. The header detail is requested when the adapter is created and again on every
 * refresh.
 */
package com.valnofen.wankegame.ui.frg.maintab.gift;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.GiftSetDetailModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.util.ImageLoader;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class GiftSetDetailFragment extends AbstractGiftListFragment {
    private static final String KEY_SET_ID = "key_set_id";

    private String setId;

    private ImageView headerImage;
    private TextView descText;

    public static Bundle newArguments(String setId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SET_ID, setId);
        return bundle;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The header is fetched again together with the list, so a refresh also updates the image
        // and text.
        loadSetDetail();
    }

    @Override
    protected MultiItemAdapter<GiftItemModel> createAdapter() {
        MultiItemAdapter<GiftItemModel> adapter = super.createAdapter();

        final View headerView = getLayoutInflater().inflate(R.layout.header_fragment_gift_set_detail,
                getRecyclerView(), false);
        // Header views must be found before loadSetDetail, because showDetail writes into
        // headerImage and descText.
        findHeaderViews(headerView);
        loadSetDetail();

        adapter.addHeaderView(headerView);
        return adapter;
    }

    private void loadSetDetail() {
        GameApi.getGiftSetDetail(activity, setId,
                new ResultCallback<BaseResponseModel<GiftSetDetailModel>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponseModel<GiftSetDetailModel>> response) {
                        // The response may arrive after the fragment is detached; in that case the
                        // header is left untouched.
                        if (!GiftSetDetailFragment.this.isAdded()) return;
                        showDetail(response.body().getData());
                    }
                });
    }

    private void showDetail(GiftSetDetailModel model) {
        ImageLoader.loadImage(activity, headerImage, model.getImg());
        // The description is HTML, so its markup is rendered rather than shown as plain text.
        descText.setText(Html.fromHtml(model.getDesc()));
    }

    private void findHeaderViews(View headerView) {
        descText = findViewIn(headerView, R.id.text);
        headerImage = findViewIn(headerView, R.id.image);
    }

    @Override
    protected void initArgs() {
        // Without arguments, setId stays null.
        if (getArguments() != null) {
            setId = getArguments().getString(KEY_SET_ID);
        }
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // pageIndex is sent as a string; unlike the set list, no page size is given.
        params.put("page", pageIndex + "");
        params.put("set_id", setId);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GIFT_SET_DES_LIST_URL;
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }
}
