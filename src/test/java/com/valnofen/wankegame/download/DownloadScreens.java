package com.valnofen.wankegame.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ScreenTestBase;
import com.valnofen.wankegame.download.db.DownloadRecordStore;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;
import com.valnofen.wankegame.ui.widget.DownloadProgressButton;
import com.valnofen.wankegame.util.FileUtils;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Steps the download tests share: network kind, shown texts, saved tasks, opened screens. */
public abstract class DownloadScreens extends ScreenTestBase {
    static final String[] PACKAGES = {"com.example.jianying", "com.example.starfleet", "com.example.cutepets",
            "com.example.sanguo", "com.example.racing", "com.example.moyu", "com.example.farm"};

    @Before
    public void wifi() {
        reset(ConnectivityManager.TYPE_WIFI);
    }

    /** Full-speed server and no records for the next test. */
    @After
    public void noDownloads() {
        PortalTestSupport.server().apkChunkDelayMs = 0;
        DownloadRecordStore.getInstance().deleteAll();
    }

    static String apkUrl(String pkg) {
        return PortalTestSupport.server().getBaseUrl() + "files/" + pkg + ".apk";
    }

    /** No records, full-speed server, the given network (-1: none). */
    static void reset(int networkType) {
        PortalTestSupport.server().apkChunkDelayMs = 0;
        DownloadRecordStore.getInstance().deleteAll();
        // FileProvider keeps the folders of the first test that used it
        ((Map<?, ?>) field(FileProvider.class, "sCache", null)).clear();
        // screens other tests left open still listen to the downloader
        ((java.util.Set<?>) field(FileDownloader.class, "LISTENERS", null)).clear();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(networkType < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
    }

    static GameHomeActivity openGame(String id) {
        GameHomeActivity page = open(GameHomeActivity.class, new Intent(app(), GameHomeActivity.class).putExtra("key_game_id", id));
        PortalTestSupport.idleUntil(() -> text(page.findViewById(R.id.tv_name)).length() > 0);
        return page;
    }

    /** Opens the download manager the way the app does, from a screen. */
    static CommonFrgContainerActivity openManager(Activity from) {
        PageJumper.openDownloadManager(from);
        CommonFrgContainerActivity manager = open(CommonFrgContainerActivity.class, next(from));
        ShadowLooper.idleMainLooper();
        return manager;
    }

    static View row(DownloadingFragment list, int i) {
        return list.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    static String rowText(DownloadingFragment list, int i, int id) {
        return text(row(list, i).findViewById(id));
    }

    /** Waits letting the clock run (delayed count events, progress callbacks). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        PortalTestSupport.idleUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return String.valueOf(field(DownloadProgressButton.class, "currentText", view));
    }

    static Object field(Class<?> type, String name, Object owner) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first shown progress button under root whose text is text (null: any). */
    static DownloadProgressButton button(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof DownloadProgressButton && (text == null || text.equals(text(root)))) {
            return (DownloadProgressButton) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            DownloadProgressButton b = button(((ViewGroup) root).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The package is now on the device, and the system says so. */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Restarts the downloader on a saved task list, as the app does after a restart. Per task: url,
     * status, bytes already fetched (in the part file; for status 5 the finished file, none = file
     * gone). Saved ETags are stale, as if the server's file changed since.
     */
    static void restartWith(Object... urlStatusBytes) throws Exception {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (int i = 0; i < urlStatusBytes.length; i += 3) {
            String url = (String) urlStatusBytes[i];
            int status = (Integer) urlStatusBytes[i + 1], have = (Integer) urlStatusBytes[i + 2];
            File file = new File(FileUtils.getAppCacheDir() + "/apk", Uri.parse(url).getLastPathSegment());
            file.getParentFile().mkdirs();
            if (have > 0) {
                Files.write(new File(status == 5 ? file.getPath() : file + ".temp").toPath(), new byte[have]);
            }
            Map<String, Object> task = new HashMap<>();
            task.put("url", url);
            task.put("filePath", file.getPath());
            task.put("fileSize", status == 5 ? have : 2 * have);
            task.put("status", status);
            task.put("eTag", "\"old\"");
            tasks.add(task);
        }
        app().getSharedPreferences("file_downloader", 0).edit().putString("tasks", new Gson().toJson(tasks)).commit();
        DownloadStarter.init(app());
    }
}
