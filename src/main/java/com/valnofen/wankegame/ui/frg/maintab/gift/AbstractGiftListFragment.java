/*
 * Shared base for gift list screens: it binds each gift row, opens the gift detail on a row tap,
 * and handles the row's action button. bindItem styles the button and rate bar from the item's
 * flags, and onItemChildClick uses the same flags to pick the action: open a QQ group QR code
 * page, claim a code through GameApi.getGift, or take a leftover code through GameApi.takeGift.
 * Both requests end in a tips dialog that shows the returned code, and the dialog's action copies
 * it to the clipboard. The model class and adapter are fixed here, while the list URL and request
 * parameters are left to subclasses.
 */
package com.valnofen.wankegame.ui.frg.maintab.gift;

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
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.GiftListModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BaseListFragment;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.SpanUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

public abstract class AbstractGiftListFragment extends BaseListFragment<GiftItemModel, GiftListModel>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @Override
    protected void initViews() {
        super.initViews();
        // Child clicks only reach onItemChildClick for views registered with addOnClickListener in
        // bindItem, and here that is just the action button.
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap opens the gift detail page for the tapped item's id.
        PageJumper.openGiftDetail(activity, items.get(position).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final GiftItemModel model = items.get(position);
        // Only the action button is registered as a clickable child, so any other id is ignored.
        if (view.getId() != R.id.button) return;
        // Every action needs a signed-in user; without a user id the login page opens instead and
        // nothing is requested.
        if (!UserManager.getInstance().hasId()) {
            PageJumper.openLogin(activity);
            return;
        }

        // The QQ-group check comes first, so an item flagged as a group join opens the QR code
        // page with its Android key and sends no request.
        if (model.isQQGroup()) {
            PageJumper.openQqQrCode(activity, model.getQq_android_key());
        } else if (model.isGetGift()) {
            GameApi.getGift(activity, model.getId(),
                    new ProgressCallback<BaseResponseModel<GetGiftModel>>(activity) {
                        @Override
                        public void onSuccess(Response<BaseResponseModel<GetGiftModel>> response) {
                            // The base ProgressCallback handling runs first, then the claimed code
                            // is read from the response data.
                            super.onSuccess(response);
                            final String code = response.body().getData().getCode();
                            // The dialog shows the code and says it was saved to the user's gifts;
                            // its button copies the same code to the clipboard.
                            DialogUtils.showGiftTipsDialog(AbstractGiftListFragment.this.getActivity(),
                                    "领取成功", "兑换码：" + code, "兑换码已经保存到您的礼包中",
                                    tipView -> ClipboardUtils.copyToClipboard(activity, code));
                        }
                    });
        } else if (model.isTao()) {
            GameApi.takeGift(activity, model.getId(),
                    new ProgressCallback<BaseResponseModel<GetGiftModel>>(activity) {
                        @Override
                        public void onSuccess(Response<BaseResponseModel<GetGiftModel>> response) {
                            super.onSuccess(response);
                            // Same flow as the claim above, but for a taken code, whose dialog
                            // note warns that it may not redeem and that earlier use works better.
                            final String code = response.body().getData().getCode();
                            DialogUtils.showGiftTipsDialog(AbstractGiftListFragment.this.getActivity(),
                                    "淘号成功", "兑换码：" + code, "淘到的号码不一定能兑换到，越早使用成功率越高哦~",
                                    tipView -> ClipboardUtils.copyToClipboard(activity, code));
                        }
                    });
        }
    }

    @Override
    protected MultiItemAdapter<GiftItemModel> createAdapter() {
        // The adapter wraps the fragment's own items list, the same list the click handlers index
        // by position.
        return new GiftItemAdapter(items);
    }

    @Override
    public Class<GiftListModel> getModelClass() {
        return GiftListModel.class;
    }

    protected class GiftItemAdapter extends MultiItemAdapter<GiftItemModel> {

        @Override
        protected void convert(BaseViewHolder helper, GiftItemModel item) {
            bindItem(helper, item);
        }

        private GiftItemAdapter(List<GiftItemModel> items) {
            super(items);
            // Registers the gift row layout under item type 1.
            addItemType(1, R.layout.item_fragment_main_tab_gift);
        }

        protected void bindItem(final BaseViewHolder helper, GiftItemModel item) {
            // rest_rate is shown both as text and as bar progress, so a rate of 35 gives the label
            // 35% and progress 35. The rate row is made invisible here for QQ-group items, and the
            // branch below then sets it to GONE so it takes no space.
            helper.setText(R.id.tv_name, item.getGift_name())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_rate, item.getRest_rate() + "%")
                    .setVisible(R.id.tv_qq_group, item.isQQGroup())
                    .setVisible(R.id.ll_rate, !item.isQQGroup())
                    .addOnClickListener(R.id.button);

            ImageLoader.loadImage(activity, helper.<ImageView>getView(R.id.image), item.getLogo());
            Button button = helper.getView(R.id.button);
            ProgressBar progressbar = helper.getView(R.id.progressbar);
            progressbar.setProgress(item.getRest_rate());
            LinearLayout llRate = helper.getView(R.id.ll_rate);
            TextView tvQqGroup = helper.getView(R.id.tv_qq_group);
            // The group number follows the prefix in the common red color; this text is built for
            // every row, even when the group label is hidden.
            tvQqGroup.setText(SpanUtils.with("群号:").append(item.getQq_group_num())
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.commonRed)).build());

            // Each branch sets the rate row, text, background and text color, so a recycled row
            // never keeps another item's style. Note that tao is checked before the QQ-group flag
            // here.
            if (item.isTao()) {    //淘号
                button.setText("淘号");
                llRate.setVisibility(View.VISIBLE);
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_green_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonGreen));
            } else if (item.isQQGroup()) {      //加群
                llRate.setVisibility(View.GONE);
                button.setText("加群");
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonRed));
            } else if (item.isGetGift()) {      //领号码
                llRate.setVisibility(View.VISIBLE);
                button.setText("领取");
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
            } else {        //领号码
                llRate.setVisibility(View.VISIBLE);
                button.setText("领取");
                button.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
                button.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
            }
        }
    }
}
