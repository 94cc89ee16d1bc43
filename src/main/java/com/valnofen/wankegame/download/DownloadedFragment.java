/*
 * Installed-games list backed by download records. afterViewCreated loads the installed records,
 * drops and deletes any whose package is no longer on the device, fills the list shared with the
 * adapter and broadcasts the remaining count. Install-success events from the bus reload the list.
 * Each row's button launches its game, or, if the game is gone, deletes its record, reloads the
 * list and broadcasts the new count. The bus registration made in initViews is released in
 * onDestroyView.
 */
package com.valnofen.wankegame.download;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.DownloadEvent;
import com.valnofen.wankegame.ui.adapter.base.BaseRecyclerAdapter;
import com.valnofen.wankegame.ui.adapter.base.BaseRecyclerViewHolder;
import com.valnofen.wankegame.ui.frg.base.BaseFragment;
import com.valnofen.wankegame.ui.widget.stateview.StateView;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:已安装游戏列表
 */

public class DownloadedFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.stateView)
    StateView mStateView;


    /**
     * This is the same list object the adapter is built with; it is only cleared and refilled in
     * place, then notifyDataSetChanged redraws.
     */
    List<DownloadInfo> downloadList = new ArrayList<>();
    DownloadedAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        EventManager.register(this);
        adapter = new DownloadedAdapter(activity,downloadList,R.layout.item_fragment_downloaded);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // Only install-success events are handled. The list is cleared first, so stale rows vanish
        // even when the store returns nothing.
        if (event.isFromInstallSuccessSend()){
            List<DownloadInfo> installedList = DownloadRecordStore.getInstance().findInstalled();
            downloadList.clear();
            if (installedList != null && installedList.size() > 0){
                mStateView.showContent();
                downloadList.addAll(installedList);
                adapter.notifyDataSetChanged();
            }else{
                adapter.notifyDataSetChanged();
                mStateView.showEmpty();
            }
        }
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        List<DownloadInfo> installedList = DownloadRecordStore.getInstance().findInstalled();
        if (installedList != null && installedList.size() > 0){
            // drop records of games that are no longer installed
            for (int i = 0;i < installedList.size();i++){
                DownloadInfo info = installedList.get(i);
                if (!AppUtils.isAppInstalled(activity,info.getPackageName())){
                    installedList.remove(i);
                    // remove(i) shifts the next element into slot i, so i-- makes the loop check
                    // that slot again: with [A, B, C] and B missing, B is removed at i=1 and C is
                    // checked next, also at i=1.
                    i--;
                    // The record is also deleted from the store, so later findInstalled calls and
                    // install-success reloads no longer return it.
                    DownloadRecordStore.getInstance().deleteByUrl(info.getUrl());
                    if (installedList.size() <= 0){
                        mStateView.showEmpty();
                    }
                }
            }
            downloadList.clear();
            downloadList.addAll(installedList);
            adapter.notifyDataSetChanged();
        }else{
            mStateView.showEmpty();
        }
        // The count sent is the size after pruning, or 0 for a null list: three records with one
        // uninstalled game send 2.
        EventManager.sendDownloadingEvent(new DownloadEvent(DownloadEvent.TYPE_FROM_DOWNLOADED,installedList != null?installedList.size():0));
    }

    private class DownloadedAdapter extends BaseRecyclerAdapter<DownloadInfo> {
        private DownloadedAdapter(Context context, List<DownloadInfo> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void convert(BaseRecyclerViewHolder holder, DownloadInfo item, int position) {
            // The size is shown as its raw value followed by "M".
            holder.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_content, item.getSize() + "M");
            ImageLoader.loadImage(activity, holder.getView(R.id.image), item.getLogo());
            holder.getView(R.id.btn_launcher_game).setOnClickListener(view -> {
                // Installation is checked again at click time, since the game can be removed after
                // the row was built.
                if (AppUtils.isAppInstalled(activity, item.getPackageName())) {
                    AppUtils.launchAppFromActivity(activity,item.getGameId(),item.getPackageName());
                } else {
                    toastMessage("您的手机没有安装该游戏！");
                    // The stale record is deleted and the whole list is rebuilt from the store,
                    // then the new count is broadcast the same way as in afterViewCreated.
                    DownloadRecordStore.getInstance().deleteByUrl(item.getUrl());
                    downloadList.clear();
                    downloadList.addAll(DownloadRecordStore.getInstance().findInstalled());
                    adapter.notifyDataSetChanged();
                    if (downloadList.size() <= 0) {
                        mStateView.showEmpty();
                    }
                    EventManager.sendDownloadingEvent(new DownloadEvent(DownloadEvent.TYPE_FROM_DOWNLOADED, downloadList.size()));
                }
            });
        }
    }
}
