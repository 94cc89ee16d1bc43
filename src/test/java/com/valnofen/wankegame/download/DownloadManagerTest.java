/*
 * Two tests drive the download manager page opened by openManager, with games built by record from
 * the PACKAGES table. The first starts four downloads against a slowed server and checks progress
 * and the waiting row. It then pauses and resumes, deletes one game by long press and dialog, lets
 * the rest finish and installs game0. The second seeds the record store directly and checks that
 * the installed tab keeps only games still on the device, even after views are rebuilt.
 */
package com.valnofen.wankegame.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;

import org.junit.Test;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;

/** The download manager: its downloading list (progress, pause, delete, install) and installed list. */
public class DownloadManagerTest extends DownloadScreens {

    /**
     * Game index n gets id n + 1 (game 0 is "1"), the name "game" + n, and its package and apk
     * URL. The tests pass null as installed for a game not yet installed and "1" for one marked
     * installed.
     */
    static DownloadInfo record(int game, String installed) {
        String pkg = PACKAGES[game];
        return new DownloadInfo(null, "" + (game + 1), "game" + game, null, pkg, apkUrl(pkg), "1", "", installed);
    }

    /**
     * Reads tab i's label, which carries its row count, e.g. "下载任务(4)".
     */
    static String tab(CommonFrgContainerActivity manager, int i) {
        XTabLayout tabs = manager.findViewById(R.id.tabLayout);
        return text(tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text));
    }

    @Test
    public void downloadingListShowsProgressPausesDeletesAndInstalls() {
        Activity host = host();
        // Slows each apk chunk so the downloads stay under way long enough to see progress and
        // pause.
        PortalTestSupport.server().apkChunkDelayMs = 500;
        for (int game = 0; game < 4; game++) {
            DownloadStarter.startDownload(host, record(game, null));
        }
        CommonFrgContainerActivity manager = openManager(host);
        DownloadingFragment list = fragment(manager, DownloadingFragment.class);
        assertEquals("下载任务(4)", tab(manager, 0));
        assertEquals("game0", rowText(list, 0, R.id.tv_name));
        // three run at once, the fourth waits
        waitFor(() -> row(list, 0).findViewById(R.id.tv_speed).isShown());
        assertTrue(rowText(list, 0, R.id.btn_download).endsWith("%"));
        assertTrue(rowText(list, 0, R.id.tv_download_progress).contains("/"));
        assertEquals("正在等待下载...", rowText(list, 3, R.id.tv_status_tips));
        assertEquals("等待下载", rowText(list, 3, R.id.btn_download));

        row(list, 0).findViewById(R.id.btn_download).performClick();
        waitFor(() -> "已暂停".equals(rowText(list, 0, R.id.tv_status_tips)));
        assertEquals("继续", rowText(list, 0, R.id.btn_download));
        row(list, 0).findViewById(R.id.btn_download).performClick();
        waitFor(() -> FileDownloader.getDownloadFile(apkUrl(PACKAGES[0])).getStatus() != 6);

        String url1 = apkUrl(PACKAGES[1]);
        // The path is read before deleting, since afterwards getDownloadFile returns null for this
        // URL.
        File file1 = new File(FileDownloader.getDownloadFile(url1).getFilePath());
        row(list, 1).performLongClick();
        dialogClick();
        assertNull(FileDownloader.getDownloadFile(url1));
        // Neither the finished file nor its .temp partial may remain.
        assertFalse(file1.exists() || new File(file1 + ".temp").exists());
        assertNull(DownloadRecordStore.getInstance().findByUrl(url1));
        assertEquals("下载任务(3)", tab(manager, 0));
        // Rows shift up: game2 now sits at row 1.
        assertEquals("game2", rowText(list, 1, R.id.tv_name));

        // Removes the delay so the remaining downloads finish.
        PortalTestSupport.server().apkChunkDelayMs = 0;
        waitFor(() -> "下载完成,点击安装".equals(rowText(list, 0, R.id.tv_status_tips)));
        row(list, 0).findViewById(R.id.btn_download).performClick();
        // Tapping a finished row starts the install as an ACTION_VIEW activity.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());

        install(PACKAGES[0] + ".helper"); // another app, whose name begins with game0's
        // Still three rows: a package that only shares game0's prefix must not count as game0
        // installed.
        assertEquals(3, list.models.size());
        install(PACKAGES[0]);
        // Installing game0 moves it from the downloading list to the installed one.
        assertEquals(2, list.models.size());
        assertEquals("下载任务(2)", tab(manager, 0));
        assertEquals("已安装(1)", tab(manager, 1));
        assertEquals("game0", fragment(manager, DownloadedFragment.class).downloadList.get(0).getName());
    }

    @Test
    public void installedListDropsGamesNoLongerOnTheDevice() {
        DownloadRecordStore.getInstance().save(record(0, "1"));
        DownloadRecordStore.getInstance().save(record(1, "1"));
        DownloadRecordStore.getInstance().save(record(2, null));
        // Only game1 is on the device; game0 is marked installed but absent, and game2 is not
        // marked.
        install(PACKAGES[1]);
        CommonFrgContainerActivity manager = openManager(host());
        DownloadedFragment installed = fragment(manager, DownloadedFragment.class);
        assertEquals(1, installed.downloadList.size());
        assertEquals("game1", installed.downloadList.get(0).getName());
        assertEquals("已安装(1)", tab(manager, 1));
        // the page's view is built again: the game is still listed once
        installed.getFragmentManager().beginTransaction().detach(installed).commitNow();
        installed.getFragmentManager().beginTransaction().attach(installed).commitNow();
        assertEquals(1, installed.downloadList.size());
        // game0's stale record is removed from the store, while game2's, never marked installed,
        // stays.
        assertNull(DownloadRecordStore.getInstance().findByUrl(apkUrl(PACKAGES[0])));
        assertNotNull(DownloadRecordStore.getInstance().findByUrl(apkUrl(PACKAGES[2])));
        // and so is the manager's own view: each tab shows once
        DownloadManagerFragment page = fragment(manager, DownloadManagerFragment.class);
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        // Still two pages after the manager's view is rebuilt.
        assertEquals(2, ((ViewPager) manager.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
