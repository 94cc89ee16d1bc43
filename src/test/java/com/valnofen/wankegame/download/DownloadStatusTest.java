/*
 * Checks what saved download tasks show once restored through restartWith with a stale ETag or a
 * missing file: on the game page button, on a home card and in the download manager's rows. Each
 * test seeds the downloader's saved list, opens a screen, and reads button state and text through
 * the DownloadScreens helpers. The row test shows that status 5 reads as finished, 6 as paused and
 * 7 as failed.
 */
package com.valnofen.wankegame.download;

import static org.junit.Assert.*;

import android.net.Uri;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.FileUtils;

import org.junit.Test;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;

/** What the game page, the home cards and the downloading rows show for each task status. */
public class DownloadStatusTest extends DownloadScreens {

    @Test
    public void gamePageRestartsWhenEtagChangedAndWhenFileIsGone() throws Exception {
        String url = apkUrl(PACKAGES[0]);
        // Status 6 with 4096 bytes in the part file, so restartWith saves a file size of 8192
        // along with the stale ETag.
        restartWith(url, 6, 4096);
        DownloadProgressButton button = openGame("1").findViewById(R.id.btn_download);
        assertEquals("继续下载", text(button));
        assertEquals(2, button.getState());
        button.performClick(); // resumes, but the server's file is not the one begun
        // State 0 is the idle button, and waitFor turns the main looper in 50 ms steps so the
        // failure callback can arrive.
        waitFor(() -> button.getState() == 0);
        assertEquals("重新下载", text(button));
        // The failed resume also removes the task from the downloader.
        assertNull(FileDownloader.getDownloadFile(url));
        assertEquals("下载失败，请稍后再试", toast());

        // Status 5 with 0 bytes writes no finished file, so the saved task points at nothing.
        restartWith(url, 5, 0);
        DownloadProgressButton again = openGame("1").findViewById(R.id.btn_download);
        assertEquals("下载游戏", text(again));
        assertEquals("文件不存在，请重新下载", toast());
        assertNull(FileDownloader.getDownloadFile(url));
    }

    @Test
    public void homeCardRestartsWhenEtagChanged() throws Exception {
        // Three slots per package: the url, status 6 (paused) and 4096 bytes.
        Object[] tasks = new Object[PACKAGES.length * 3];
        for (int i = 0; i < PACKAGES.length; i++) {
            tasks[3 * i] = apkUrl(PACKAGES[i]);
            tasks[3 * i + 1] = 6;
            tasks[3 * i + 2] = 4096;
        }
        restartWith(tasks);
        MainActivity main = open(MainActivity.class, null);
        // The cards load after the screen opens, so this waits until a shown button reads "继续".
        PortalTestSupport.idleUntil(() -> button(main.getWindow().getDecorView(), "继续") != null);
        DownloadProgressButton card = button(main.getWindow().getDecorView(), "继续");
        card.performClick();
        waitFor(() -> card.getState() == 0);
        assertEquals("下载", text(card));
        // Only the clicked card's task is dropped, so of the seven paused tasks six remain.
        assertEquals(PACKAGES.length - 1, FileDownloader.getDownloadFiles().size());
        assertEquals("下载异常，请重新下载", toast());

        // downloaded again, it now fails for another reason (the file can't be saved): resumable
        String url = null;
        // Keeps the one url that has no task left, the card's own; packages that still have tasks
        // leave url unchanged.
        for (String pkg : PACKAGES) {
            url = FileDownloader.getDownloadFile(apkUrl(pkg)) == null ? apkUrl(pkg) : url;
        }
        // A folder at the path of the finished file makes saving fail.
        File taken = new File(FileUtils.getAppCacheDir() + "/apk", Uri.parse(url).getLastPathSegment() + "/taken");
        taken.mkdirs();
        card.performClick();
        // This failure keeps the task and parks the card at state 2, unlike the ETag failure.
        waitFor(() -> card.getState() == 2);
        assertEquals("继续", text(card));
        assertNotNull(FileDownloader.getDownloadFile(url));
        // Removes the folder and its parent so later tests can save this package again.
        taken.delete();
        taken.getParentFile().delete();
    }

    @Test
    public void downloadingRowsShowSavedStatuses() throws Exception {
        // Four rows in saved order: finished with file, paused, failed, and finished with its file
        // gone.
        restartWith(apkUrl(PACKAGES[0]), 5, 4096, apkUrl(PACKAGES[1]), 6, 4096,
                apkUrl(PACKAGES[2]), 7, 4096, apkUrl(PACKAGES[3]), 5, 0);
        DownloadingFragment list = fragment(openManager(host()), DownloadingFragment.class);
        String[][] shown = {{"下载完成,点击安装", "安装"}, {"已暂停", "继续"}, {"下载异常，请重新下载", "继续"},
                {"下载文件不存在，请重新下载", "下载"}};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i][0], rowText(list, i, R.id.tv_status_tips));
            assertEquals(shown[i][1], rowText(list, i, R.id.btn_download));
        }
        // The row whose file is gone has also lost its task.
        assertNull(FileDownloader.getDownloadFile(apkUrl(PACKAGES[3])));
    }
}
