/*
 * Drives whole downloads from the test server through the game page, a gift page and the rank tab.
 * It checks button states, the DownloadRecordStore record, the installer intent, the installed
 * state and the count badge. apkChunkDelayMs slows the server so that a pause lands mid-download;
 * the @After in DownloadScreens resets it to 0 and clears the records. The button states seen here
 * are 0 idle, 1 downloading, 2 paused and 3 finished.
 */
package com.valnofen.wankegame.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.download.db.entity.DownloadInfo;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.Set;

/** Downloading a game from its page and from the rank list, and the rules a start and the badge follow. */
public class GameDownloadTest extends DownloadScreens {

    /**
     * Tab 1 of the bottom bar holds the fragment tagged "tab1". Any shown progress button under it
     * means its list has loaded.
     */
    static Fragment openRank() {
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(1).performClick();
        Fragment rank = main.getSupportFragmentManager().findFragmentByTag("tab1");
        PortalTestSupport.idleUntil(() -> button(rank.getView(), null) != null);
        return rank;
    }

    @Test
    public void downloadPauseResumeAndInstallFromGamePage() {
        String pkg = PACKAGES[0], url = apkUrl(pkg);
        GameHomeActivity page = openGame("1");
        DownloadProgressButton button = page.findViewById(R.id.btn_download);
        assertEquals("下载游戏", text(button));

        // With 100 ms per chunk the download is slow enough for the second click to land before it
        // ends.
        PortalTestSupport.server().apkChunkDelayMs = 100;
        button.performClick();
        // The pattern takes 1% to 99%, so progress has started but is not done.
        waitFor(() -> button.getState() == 1 && text(button).matches("[1-9]\\d?%"));
        button.performClick();
        // Status 6 is the downloader's paused state, the same one the manager rows show as paused.
        PortalTestSupport.idleUntil(() -> FileDownloader.getDownloadFile(url).getStatus() == 6);
        DownloadFileInfo task = FileDownloader.getDownloadFile(url);
        assertEquals("继续下载", text(button));
        // Less than the whole 320 * 1024 bytes fetched proves that the pause stopped the download.
        assertTrue(task.getDownloadedSizeLong() < 320 * 1024);

        PortalTestSupport.server().apkChunkDelayMs = 0;
        button.performClick();
        PortalTestSupport.idleUntil(() -> button.getState() == 3);
        assertEquals("下载完成，点击安装", text(button));
        // The finished file holds the full package, 320 * 1024 = 327680 bytes.
        assertEquals(320 * 1024, new File(task.getFilePath()).length());
        DownloadInfo record = DownloadRecordStore.getInstance().findByUrl(url);
        assertEquals("剑影江湖", record.getName());
        assertEquals(pkg, record.getPackageName());

        // the package is gone from disk: the page offers it again and follows the new download
        new File(task.getFilePath()).delete();
        button.performClick();
        // With the file gone, the click starts no installer; a dialog asks instead, and its
        // positive button drops the button back to state 0 and downloads again.
        assertNull(shadowOf(app()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(0, button.getState());
        PortalTestSupport.idleUntil(() -> button.getState() == 3);
        assertEquals(320 * 1024, new File(task.getFilePath()).length());

        button.performClick();
        // A finished download opens the system installer through ACTION_VIEW with the
        // package-archive MIME type.
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // install registers the package and broadcasts ACTION_PACKAGE_ADDED. The page then shows
        // its launch button, the task goes away, and the record moves to the installed list.
        install(pkg);
        assertTrue(page.findViewById(R.id.btn_launcher_game).isShown());
        assertNull(FileDownloader.getDownloadFile(url));
        assertEquals(url, DownloadRecordStore.getInstance().findInstalled().get(0).getUrl());
    }

    /** A gift's page downloads its game; a refresh keeps one listener; a package gone from disk is offered again. */
    @Test
    public void giftPageDownloadsAndOffersAMissingPackageAgain() {
        // The downloader's static listener set, read by reflection, to check that a refresh adds
        // no listener.
        Set<?> listeners = (Set<?>) field(FileDownloader.class, "LISTENERS", null);
        Activity page = open(a -> PageJumper.openGiftDetail(a, "1"));
        int before = listeners.size();
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        // as a pull does
        ((OnRefreshListener) field(SmartRefreshLayout.class, "mRefreshListener", refresh)).onRefresh(refresh);
        settle();
        // A page that registered again on every refresh would make the set grow here.
        assertEquals(before, listeners.size());

        DownloadProgressButton button = page.findViewById(R.id.btn_download);
        button.performClick();
        PortalTestSupport.idleUntil(() -> button.getState() == 3);
        String path = FileDownloader.getDownloadFile(apkUrl(PACKAGES[0])).getFilePath();
        new File(path).delete();
        button.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(0, button.getState());
        PortalTestSupport.idleUntil(() -> button.getState() == 3);
        assertEquals(320 * 1024, new File(path).length());
    }

    @Test
    public void otherGamesDownloadLeavesPageButtonAsItWas() {
        // Game 2's page stays open under game 1's, and both listen to the same downloader.
        DownloadProgressButton other = openGame("2").findViewById(R.id.btn_download);
        DownloadProgressButton own = openGame("1").findViewById(R.id.btn_download);
        own.performClick();
        PortalTestSupport.idleUntil(() -> own.getState() == 3);
        assertEquals("下载游戏", text(other));
        assertEquals(0, other.getState());
    }

    @Test
    public void rankRowAsksOffWifiThenDownloadsAndCounts() {
        // On mobile data a start asks before it begins.
        reset(ConnectivityManager.TYPE_MOBILE);
        Fragment rank = openRank();
        View badge = rank.getView().findViewById(R.id.tv_download_count);
        assertFalse(badge.isShown());
        DownloadProgressButton button = button(rank.getView(), "下载");
        // The row's name sits two parents above its button.
        String name = text(((View) button.getParent().getParent()).findViewById(R.id.tv_name));

        button.performClick();
        // Nothing is queued until the dialog is confirmed.
        assertTrue(FileDownloader.getDownloadFiles().isEmpty());
        dialogClick();
        List<DownloadFileInfo> tasks = FileDownloader.getDownloadFiles();
        assertEquals(1, tasks.size());
        assertEquals(name, DownloadRecordStore.getInstance().findByUrl(tasks.get(0).getUrl()).getName());
        // The badge appears once a task exists; the wait also covers the download reaching state
        // 3.
        waitFor(() -> badge.isShown() && button.getState() == 3);
        assertEquals("1", text(badge));
        assertEquals("安装", text(button));
    }

    @Test
    public void startNeedsNetworkAndUrl() {
        // A negative type leaves no active network.
        reset(-1);
        DownloadProgressButton button = openGame("1").findViewById(R.id.btn_download);
        button.performClick();
        assertEquals("当前网络未连接，无法下载", toast());
        assertTrue(FileDownloader.getDownloadFiles().isEmpty());
        assertEquals(0, button.getState());

        reset(ConnectivityManager.TYPE_WIFI);
        // canStartDownload turns down an empty url with its own toast, even on Wi-Fi.
        assertFalse(DownloadStarter.canStartDownload(app(), ""));
        assertEquals("下载链接不能为空", toast());
    }

    @Test
    public void badgeCountsEveryTaskUpTo99Plus() throws Exception {
        TextView badge = openRank().getView().findViewById(R.id.tv_download_count);
        // 100 tasks of three slots each, all status 6 with 0 bytes, so no part files are written.
        Object[] tasks = new Object[300];
        for (int i = 0; i < 300; i += 3) {
            tasks[i] = apkUrl("none" + i);
            tasks[i + 1] = 6;
            tasks[i + 2] = 0;
        }
        restartWith(tasks);
        // The badge updates on this event, not on the restart itself.
        EventManager.sendUpdateDownloadCountEvent();
        // 100 tasks is more than 99, so the badge is capped at "99+".
        assertEquals("99+", text(badge));
        // Keeping 297 slots leaves 99 tasks, which is shown as the plain number.
        restartWith(java.util.Arrays.copyOf(tasks, 297));
        EventManager.sendUpdateDownloadCountEvent();
        assertEquals("99", text(badge));
        assertTrue(badge.isShown());
    }
}
