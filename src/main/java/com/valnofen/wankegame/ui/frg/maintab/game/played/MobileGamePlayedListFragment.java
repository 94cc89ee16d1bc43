/*
 * Lists the mobile games the user has played, using the same endpoint as the H5 list. Rows open
 * the game's home page. launchGame starts the game's package if it is installed and otherwise asks
 * whether to download it again.
 */
package com.valnofen.wankegame.ui.frg.maintab.game.played;

import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wankegame.download.DownloadStarter;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.ui.frg.maintab.game.H5GameListFragment;
import com.valnofen.wankegame.util.AppUtils;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.PageJumper;

import java.util.Map;

/**
 * Mobile counterpart of the H5 played list. It reuses H5GameListFragment and differs in the type
 * it sends, in returning true from isGameInstalled, and in launchGame.
 */
public class MobileGamePlayedListFragment extends H5GameListFragment {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageJumper.openGameHome(activity, items.get(position).getGame_id());
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.USER_GAME_PLAYED_LIST_URL;
    }

    @Override
    protected void addRequestParams(Map<String, String> params) {
        params.put("access_token", UserManager.getInstance().getLoginInfo().getToken_string());
        // Sending type "1" is the only request difference from H5GamePlayedListFragment, which
        // sends "2" with the same URL and token.
        params.put("type", "1");
    }

    @Override
    protected boolean isGameInstalled() {
        return true;
    }

    /**
     * 1.已安装：启动这个游戏
     * 2.未安装：显示对话框，是否重新下载，点击后重新下载。
     */
    @Override
    protected void launchGame(int position) {
        // item is final so the dialog's click callback can still start its download after
        // launchGame has returned.
        final GameItemModel item = items.get(position);
        if (AppUtils.isAppInstalled(activity, item.getPackage_name())) {
            // 已经安装了游戏
            AppUtils.launchAppFromActivity(activity, item.getGame_id(), item.getPackage_name());
        } else {
            // Nothing is downloaded unless the user confirms; on confirm the dialog closes, the
            // toast shows, and only then does DownloadStarter begin the download.
            DialogUtils.showDialog(activity, "手机不存在该游戏，是否重新下载？",
                    "下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            toastMessage("正在后台下载中，可在下载管理查看进度");
                            DownloadStarter.startDownload(activity, item);
                        }
                    });
        }
    }
}
