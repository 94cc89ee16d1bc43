/*
 * Shows the signed-in user's claimed gift codes as a paged list and lets the user copy, open or
 * delete them. The base list fragment fetches pages from USER_GIFT_LIST_URL with the page index
 * and access token and fills items. GiftAdapter renders each item with a copy button, which is
 * disabled once the gift is out of date. A tap opens the gift's details, and the copy button puts
 * the code on the clipboard. A long press asks for confirmation before the delete call; afterwards
 * the row is removed, or the list reloads if it was the last row.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.ToMainTabEvent;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.mvp.model.GiftItemModel;
import com.valnofen.wankegame.mvp.model.GiftListModel;
import com.valnofen.wankegame.ui.adapter.MultiItemAdapter;
import com.valnofen.wankegame.ui.frg.base.BaseListFragment;
import com.valnofen.wankegame.util.ClipboardUtils;
import com.valnofen.wankegame.util.DateUtil;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.ImageLoader;
import com.valnofen.wankegame.util.PageJumper;

import java.util.List;
import java.util.Map;

public class GiftListFragment extends BaseListFragment<GiftItemModel, GiftListModel> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @Override
    protected void initViews() {
        super.initViews();
        // The fragment itself handles item, child and long clicks; the three overrides below
        // implement them.
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setOnItemLongClickListener(this);
        getAdapter().setOnItemClickListener(this);
        ((TextView) findView(R.id.tv_center_title)).setText("我的礼包");
        TextView tvRight = findView(R.id.tv_right_title);
        tvRight.setText("礼包中心");
        // Closes the gift list first and then posts ToMainTabEvent, so navigation is left to
        // whichever subscriber handles that event.
        tvRight.setOnClickListener(v -> {
            finishActivity();
            EventManager.sendToMainTabEvent(new ToMainTabEvent(2));
        });
        findView(R.id.iv_back).setOnClickListener(v -> {
            finishActivity();
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // position indexes items directly; this matches the rows because the adapter was created
        // over this same list.
        PageJumper.openGiftDetail(activity, items.get(position).getGift_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // convert registers only R.id.button as a child click, so no other child id reaches
            // this switch.
            case R.id.button:
                ClipboardUtils.copyToClipboard(activity, items.get(position).getCode());
                toastMessage("礼包码已复制到剪切板");
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The confirm callback dismisses the dialog and then deletes. Returning true consumes the
        // long press, so no item click follows it.
        DialogUtils.showConfirmDialog(activity, "删除后讲不能找回，确定删除吗？", (dialog, which) -> {
            dialog.dismiss();
            deleteGift(position);
        });
        return true;
    }

    private void deleteGift(int position) {
        // position was captured when the long press happened and is used again when the server
        // answers, to find the row to remove.
        GameApi.deleteMyGift(activity, items.get(position).getId(), () -> {
            // The callback can arrive after the fragment is detached; in that case it returns
            // without touching the list or showing a toast.
            if (!isAdded()) {
                return;
            }
            toastMessage("删除成功");
            // With one row or none left, the list is reloaded from the server instead of emptied
            // locally. With 5 rows, deleting position 2 removes that row and notifies only that
            // position.
            if (items.size() <= 1) {
                refreshData();
            } else {
                items.remove(position);
                getAdapter().notifyItemRemoved(position);
            }
        });
    }

    @Override
    protected MultiItemAdapter<GiftItemModel> createAdapter() {
        return new GiftAdapter(items);
    }

    private class GiftAdapter extends MultiItemAdapter<GiftItemModel> {

        private GiftAdapter(List<GiftItemModel> items) {
            super(items);
            addItemType(1, R.layout.item_mine_gift);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftItemModel item) {
            // Never-expiring gifts show a fixed label instead of the start~end range. Both ends of
            // the range are formatted as yyyy/MM/dd.
            helper.setText(R.id.tv_name, item.getGift_name())
                    .addOnClickListener(R.id.button)
                    .setText(R.id.tv_code, "兑换码：" + item.getCode())
                    .setText(R.id.tv_time, "兑换期：" + (item.isNeverExpires() ? "永久有效" : DateUtil.formatTimestamp("yyyy/MM/dd", item.getStart_time()) + "~" + DateUtil.formatTimestamp("yyyy/MM/dd", item.getEnd_time())));
            ImageLoader.loadImage(activity, helper.getView(R.id.image), item.getLogo());
            Button btn = helper.getView(R.id.button);
            // Both branches set text, enabled state, color and background, because a recycled
            // holder keeps whatever the last item set.
            if (item.isOutdate()) {
                btn.setText("已过期");
                btn.setEnabled(false);
                btn.setTextColor(ContextCompat.getColor(activity, R.color.item_color_light));
                btn.setBackground(ContextCompat.getDrawable(activity, android.R.drawable.screen_background_light_transparent));
            } else {
                btn.setText("复制");
                btn.setEnabled(true);
                btn.setTextColor(ContextCompat.getColor(activity, R.color.commonBlue));
                btn.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue_25));
            }
        }
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.USER_GIFT_LIST_URL;
    }

    @Override
    protected int getLayoutId() {
        // The titled list layout supplies the tv_center_title, tv_right_title and iv_back views
        // that initViews looks up.
        return R.layout.fragment_base_title_list;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        // pageIndex is sent as a string, so page 3 becomes "3". The token comes from the cached
        // login info, so this list is for a signed-in user.
        params.put("page", "" + pageIndex);
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
    }

    @Override
    public Class<GiftListModel> getModelClass() {
        return GiftListModel.class;
    }
}
