/*
 * Checks the screenshot preview opened from game 1's detail list. It opens at the tapped page, and
 * its save button writes a .jpg into picCache under the app cache dir only when storage is mounted
 * and the storage permission is held. preview() opens the game page, taps a screenshot and builds
 * the intent that tap started. saved() counts the folder's files and takes a folder not yet made
 * as zero.
 */
package com.valnofen.wankegame.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.ImagePreviewActivity;
import com.valnofen.wankegame.ui.frg.game.GameHomeDetailFragment;
import com.valnofen.wankegame.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class ImagePreviewTest extends GameScreens {
    /**
     * The single permission a save asks for, kept as an array so whole requests can be compared.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static int saved(File dir) {
        String[] names = dir.list();
        // list() gives null when the folder does not exist yet.
        return names == null ? 0 : names.length;
    }

    /** Taps screenshot i of game 1 and builds the preview it opens. */
    private static ImagePreviewActivity preview(int i) {
        GameHomeActivity home = GameHomeTest.openGame("1");
        click(row((RecyclerView) fragment(home, GameHomeDetailFragment.class).getView().findViewById(R.id.recyclerView), i));
        return next(home, ImagePreviewActivity.class);
    }

    @Test
    public void tappedScreenshotPagesAndSavesOnlyWithPermission() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        ImagePreviewActivity preview = preview(1);
        // Tapping row 1 opens the pager at item 1, shown 1-based as "2/3".
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("2/3", text(preview, R.id.tv_index));

        File dir = new File(FileUtils.getAppCacheDir() + "/picCache");
        // Earlier saves may have left files here, so later checks are relative to this count.
        int before = saved(dir);
        click(preview.findViewById(R.id.tv_save));
        ShadowActivity.PermissionsRequest asked = shadowOf(preview).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // The denial is handed to the activity directly, as the system would deliver it.
        preview.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("没有存储权限，无法保存图片", toast());
        // A refused permission writes nothing.
        assertEquals(before, saved(dir));

        // The grant is also set on the application so that later permission checks find it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        preview.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        PortalTestSupport.idleUntil(() -> saved(dir) == before + 1);
        File image = dir.listFiles()[0];
        // The first listed file must be a non-empty .jpg.
        assertTrue(image.getName().endsWith(".jpg") && image.length() > 0);
        // The toast names the folder the image was saved in.
        PortalTestSupport.idleUntil(() -> ("图片已成功保存到" + dir.getPath()).equals(toast()));

        // Once held, the permission is not asked again.
        click(preview.findViewById(R.id.tv_save));
        PortalTestSupport.idleUntil(() -> saved(dir) == before + 2);
        // The same request object means that no new request was made.
        assertSame(asked, shadowOf(preview).getLastRequestedPermission());
    }

    @Test
    public void withoutStorageNothingIsSaved() {
        // Storage is removed while the permission is granted, so only the storage check can stop
        // the save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ImagePreviewActivity preview = preview(0);
        assertEquals("1/3", text(preview, R.id.tv_index));
        click(preview.findViewById(R.id.tv_save));
        PortalTestSupport.idleUntil(() -> "SD卡不存在或者不可读写".equals(toast()));
        // Nothing is written, and a missing folder counts as zero.
        assertEquals(0, saved(new File(FileUtils.getAppCacheDir() + "/picCache")));
    }
}
