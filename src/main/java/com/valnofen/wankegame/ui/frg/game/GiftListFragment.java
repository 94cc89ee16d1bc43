/*
 * Paged list of one game's gifts, loaded lazily, in which each row's button acts according to the
 * gift's kind. A row tap opens the gift's detail page. A button tap first sends a user without an
 * id to login; otherwise a QQ-group gift opens its QR code page, a claimable gift calls getGift
 * and a tao gift calls takeGift. On success, either request shows a dialog with the returned code
 * and a listener that copies it to the clipboard. GiftAdapter draws each row's labels, rate bar
 * and button style from the same kind checks.
 */
package com.valnofen.wankegame.ui.frg.game;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.GiftListModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.LazyLoadListFragment;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.SpanUtils;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

public class GiftListFragment extends LazyLoadListFragment<GiftItemModel, GiftListModel>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private static final String KEY_GAME_ID = "key_game_id";
    private String gameId;

    /**
     * Use this instead of the constructor so the game id is kept in the arguments and restored
     * when the system re-creates the fragment.
     */
    public static GiftListFragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString(KEY_GAME_ID, gameId);
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            gameId = getArguments().getString(KEY_GAME_ID);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Button taps go to onItemChildClick and row taps go to onItemClick; both look up items by
        // adapter position.
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageJumper.openGiftDetail(activity, items.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final GiftItemModel itemModel = items.get(position);
        // bindItem registers only the button as a clickable child, so any other child id falls
        // through with no action.
        if (view.getId() == R.id.button) {
            // The login check comes before any kind check, so a logged-out user is sent to login
            // even for a QQ-group gift.
            if (!UserManager.getInstance().hasId()) {
                PageJumper.openLogin(activity);
                return;
            }
            // The first match wins, in this order: QQ group, then claim, then tao. An item that
            // matches none does nothing on tap.
            if (itemModel.isQQGroup()) {
                PageJumper.openQqQrCode(activity, itemModel.getQq_android_key());
            } else if (itemModel.isGetGift()) {
                GameApi.getGift(activity, itemModel.getId(), new ProgressCallback<BaseResponseModel<GetGiftModel>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponseModel<GetGiftModel>> response) {
                        super.onSuccess(response);
                        // The code is held in a final local so the copy listener can still use it
                        // after the dialog opens.
                        final String code = response.body().getData().getCode();
                        DialogUtils.showGiftTipsDialog(
                                GiftListFragment.this.getActivity(), "领取成功", "兑换码：" + code, "兑换码已经保存到您的礼包中",
                                v -> ClipboardUtils.copyToClipboard(activity, code)
                        );
                    }
                });
            } else if (itemModel.isTao()) {
                GameApi.takeGift(activity, itemModel.getId(), new ProgressCallback<BaseResponseModel<GetGiftModel>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponseModel<GetGiftModel>> response) {
                        super.onSuccess(response);
                        final String code = response.body().getData().getCode();
                        // Same flow as claiming, but with tao wording and a hint that a taken code
                        // may fail to redeem and is likelier to work the sooner it is used.
                        DialogUtils.showGiftTipsDialog(
                                GiftListFragment.this.getActivity(), "淘号成功", "兑换码：" + code, "淘到的号码不一定能兑换到，越早使用成功率越高哦~",
                                v -> ClipboardUtils.copyToClipboard(activity, code)
                        );
                    }
                });
            }
        }
    }

    @Override
    protected MultiItemAdapter<GiftItemModel> createAdapter() {
        return new GiftAdapter(items);
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // The page number is sent as a decimal string; the game id comes from the arguments.
        params.put("page", pageIndex + "");
        params.put("game_id", gameId);
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.GAME_GIFT_LIST_URL;
    }

    @Override
    public Class<GiftListModel> getModelClass() {
        return GiftListModel.class;
    }

    @Override
    protected boolean isPostRequest() {
        return false;
    }

    protected class GiftAdapter extends MultiItemAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (GiftItemModel) item);
        }

        private GiftAdapter(List<GiftItemModel> data) {
            super(data);
            addItemType(1, R.layout.item_fragment_main_tab_gift);
        }

        protected void bindItem(BaseViewHolder helper, GiftItemModel itemModel) {
            // In this adapter library, setVisible switches between VISIBLE and INVISIBLE, so a
            // hidden view keeps its space; the branch below sets ll_rate to GONE for QQ-group
            // rows. addOnClickListener routes the button to onItemChildClick.
            helper.setText(R.id.tv_name, itemModel.getGift_name())
                    .setText(R.id.tv_content, itemModel.getContent())
                    .setText(R.id.tv_rate, itemModel.getRest_rate() + "%")
                    .setVisible(R.id.tv_qq_group, itemModel.isQQGroup())
                    .setVisible(R.id.ll_rate, !itemModel.isQQGroup())
                    .addOnClickListener(R.id.button);

            //图标
            ImageView ivGame = helper.getView(R.id.image);
            ImageLoader.loadImage(activity, ivGame, itemModel.getLogo());

            //按钮
            final Button button = helper.getView(R.id.button);
            final ProgressBar progressBar = helper.getView(R.id.progressbar);
            // The remaining rate serves both as the percent text and as the bar's progress; for
            // example, 40 shows "40%" and fills the bar to 40 of the default max of 100.
            progressBar.setProgress(itemModel.getRest_rate());

            final LinearLayout llRate = helper.getView(R.id.ll_rate);
            final TextView tvQQGroup = helper.getView(R.id.tv_qq_group);
            // The group number is set on every row, in the common red after the "群号:" label, but
            // it is visible only on QQ-group rows.
            tvQQGroup.setText(SpanUtils.with("群号:")
                    .append(itemModel.getQq_group_num())
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.commonRed))
                    .build());
            // Rows are recycled, so each branch sets the rate row visibility, label, background
            // and text color again. The check order here is tao, then QQ group, then claim.
            if (itemModel.isTao()) {
                button.setText("淘号");
                llRate.setVisibility(View.VISIBLE);
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
            } else if (itemModel.isQQGroup()) {
                llRate.setVisibility(View.GONE);
                button.setText("加群");
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonRed));
            } else if (itemModel.isGetGift()) {
                llRate.setVisibility(View.VISIBLE);
                button.setText("领取");
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
            } else {
                llRate.setVisibility(View.VISIBLE);
                button.setText("领取");
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
            }
        }
    }

}
