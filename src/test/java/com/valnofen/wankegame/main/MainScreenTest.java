/*
 * Runs the main screen and its five tabs, from the splash on, in Robolectric against the local
 * server, counting that server's requests through System.out. setUp swaps System.out for a stream
 * that appends each println line to the static LOG before printing it, and tearDown restores the
 * saved stream. hits counts LOG lines ending in " /path". LOG is never cleared, so counts are
 * compared as increases over a value read earlier in the same test. Helpers find tabs by their
 * "tabN" fragment tags and a tab strip's pages by the FragmentPagerAdapter tag, and wait for lists
 * through PortalTestSupport.idleUntil.
 */
package com.valnofen.wankegame.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ScreenTestBase;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.ToMainTabEvent;
import com.valnofen.wankegame.manager.event.object.ToRankTabEvent;
import com.valnofen.wankegame.mvp.model.GameItemModel;
import com.valnofen.wankegame.mvp.model.OpenServiceItemModel;
import com.valnofen.wankegame.service.APPUpdateService;
import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.ui.act.SplashActivity;
import com.valnofen.wankegame.ui.dialog.UpdateHintDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The main screen and its tabs, from the splash on, against the server stand-in. */
public class MainScreenTest extends ScreenTestBase {
    /** The server stand-in logs each request as "METHOD /path" on System.out. */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();
    /**
     * Holds System.out as it was before setUp, so tearDown can restore it and the capture does not
     * outlive the test.
     */
    private PrintStream out;

    @Before
    public void setUp() {
        out = System.out;
        // Only println(String) is overridden, so only lines printed that way reach LOG; autoflush
        // keeps the console output immediate.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String x) {
                LOG.add(x);
                super.println(x);
            }
        });
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    @Test
    public void splashGoesOnToMainAfterThreeSecondsWhetherStorageIsGrantedOrDenied() {
        // Both permission outcomes run in one test, granted first and then denied, on the same
        // application shadow.
        for (boolean grant : new boolean[]{true, false}) {
            if (grant) shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            else shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            if (!grant) {
                // With storage denied, the splash requests it with request code 1; the test
                // answers with a denial by calling onRequestPermissionsResult directly.
                assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
                // Without this, the queued permission activity would make the null check after
                // 2900 ms fail.
                shadowOf(app()).clearNextStartedActivities(); // the system's permission screen
                splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[]{PackageManager.PERMISSION_DENIED});
            }
            // After 2900 ms nothing has started, and 100 ms more starts MainActivity, so the
            // splash moves on at three seconds whichever way the permission went.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(app()).getNextStartedActivity());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void mainOffersNewerVersionAndSwitchesTabsOnEvents() {
        MainActivity main = open(MainActivity.class, null);
        // Tab 0 shows first. The update dialog appears only after the version check answers, so
        // the test idles until the fragment tagged update_dialog exists.
        assertEquals(0, shownTab(main));
        PortalTestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
        String shown = PortalTestSupport.shownText(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("大小：0.47M\n") && shown.contains("版本号：1.0.1\n") && shown.contains("修复已知问题，优化下载体验"));

        // Confirming starts APPUpdateService with a URL built from the portal.base.url system
        // property plus the apk path, and with the version name; the dialog is gone once the
        // looper runs.
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(APPUpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(System.getProperty("portal.base.url") + "files/com.valnofen.wankegame-1.0.1.apk", service.getStringExtra("key_url"));
        assertEquals("1.0.1", service.getStringExtra("key_version_name"));
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));

        // Tabs switch on EventManager events: ToMainTabEvent(2) shows tab 2, and a rank event with
        // POS_NEW shows tab 1 with its inner pager on item 1.
        EventManager.sendToMainTabEvent(new ToMainTabEvent(2));
        assertEquals(2, shownTab(main));
        EventManager.sendToRankTabEvent(new ToRankTabEvent(ToRankTabEvent.POS_NEW));
        assertEquals(1, shownTab(main));
        assertEquals(1, ((ViewPager) tab(main, 1).getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void updateDialogWithoutLinkStaysOpenAndCancelCloses() {
        FragmentActivity host = open(FragmentActivity.class, null);
        // The dialog is built with only a size, so the version prints as null and no download link
        // is set.
        UpdateHintDialog.builder(host.getSupportFragmentManager()).setAppSize("3M").show();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("update_dialog");
        assertTrue(PortalTestSupport.shownText(dialog.getView()).contains("版本号：null"));
        // With no link, OK shows a toast, starts no service and leaves the dialog added; only
        // cancel removes it.
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals("下载链接异常，请稍后再试", toast());
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void homeFillsFiveSectionsAndRoutesBannersAndMoreLinks() {
        MainActivity main = open(MainActivity.class, null);
        View home = homeLoaded(main);
        assertEquals("[剑影江湖, 星际舰队, 萌宠大作战, 三国霸业, 极速飞车]", names(home, R.id.rv_mobile_recommend));
        assertEquals("[三国霸业, 剑影江湖]", names(home, R.id.rv_author_recommend)); // position 2, limit 2
        assertEquals("[开心农场, 魔域传说, 极速飞车]", names(home, R.id.rv_latest_recommend));
        assertEquals("[消消乐园, 传奇霸主, 塔防大师]", names(home, R.id.rv_click_play));
        assertEquals("[萌宠大作战, 三国霸业, 剑影江湖, 星际舰队, 消消乐园, 传奇霸主, 极速飞车, 开心农场, 魔域传说, 塔防大师]",
                names(home, R.id.recyclerView));

        // Each banner page opens what its type names: game home, gift, article, web page.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        // A TreeSet sorts and drops duplicates, since the pager keeps neighbouring pages as
        // children and the loop clicks each child on every pass, so one page is clicked several
        // times.
        Set<String> opened = new TreeSet<>();
        for (int i = 0; i < 4; i++) {
            // Moving to each item without animation and then idling lets the pager attach that
            // page before its children are clicked.
            banner.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < banner.getChildCount(); c++) {
                banner.getChildAt(c).performClick();
                opened.add(opened());
            }
        }
        // Component intents print getShortClassName, which drops the package prefix; the web
        // banner gives an implicit VIEW intent whose extras print as null.
        assertEquals("[.ui.act.GameHomeActivity Bundle[{key_game_id=1}], "
                + ".ui.act.base.CommonFrgContainerActivity Bundle[{FRG_NAME=com.valnofen.wankegame.ui.frg.maintab.gift.GiftDetailFragment, FRG_BUNDLE=Bundle[{key_gift_id=1}]}], "
                + ".ui.act.base.CommonTitleBarActivity Bundle[{FRG_NAME=com.valnofen.wankegame.ui.frg.game.GameNewsDetailFragment, FRG_TITLE=文章详情, FRG_BUNDLE=Bundle[{key_news_id=1}]}], "
                + "android.intent.action.VIEW https://www.example.com/ null]", opened.toString());

        // "More" on the newest list opens the rank tab on its second list, on the hot list on its first.
        ViewPager rankPager = tab(main, 1).getView().findViewById(R.id.viewpager);
        // "More" on the latest list shows tab 1 with the rank pager on item 1; "more" on the hot
        // list then moves it to item 0.
        home.findViewById(R.id.tv_latest_recommend_more).performClick();
        assertEquals(1, shownTab(main));
        assertEquals(1, rankPager.getCurrentItem());
        home.findViewById(R.id.tv_hot_game_more).performClick();
        assertEquals(0, rankPager.getCurrentItem());
        home.findViewById(R.id.tv_click_play_more).performClick();
        // Click-play "more" starts a container page instead of switching tabs, so it is checked by
        // its fragment name.
        String h5Games = opened();
        assertTrue(h5Games, h5Games.contains("FRG_NAME=com.valnofen.wankegame.ui.frg.maintab.game.H5GameFragment"));
    }

    @Test
    public void installedPackageShowsOpenOnItsRowsAndIsReported() {
        MainActivity main = open(MainActivity.class, null);
        View home = homeLoaded(main);
        // The latest list's first row is 开心农场, which starts with its download button shown.
        View farm = ((RecyclerView) home.findViewById(R.id.rv_latest_recommend)).getChildAt(0);
        assertEquals(View.VISIBLE, farm.findViewById(R.id.btn_download).getVisibility());
        // LOG keeps lines from earlier tests, so report counts are checked as increases over this
        // value.
        long before = hits("app/game/updategamedownload");

        // Another app whose name begins with the game's is not the game.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farmland")));
        // Waits half a second of wall time, so any report for the look-alike package would reach
        // the log before the count is compared.
        settle(500);
        assertEquals(before, hits("app/game/updategamedownload"));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.farm";
        // The package is registered with the shadow package manager and then announced by
        // broadcast, after which the row swaps download for 打开.
        shadowOf(app().getPackageManager()).installPackage(info);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farm")));
        ShadowLooper.idleMainLooper();
        TextView open = farm.findViewById(R.id.btn_launcher_game);
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals("打开", open.getText().toString());
        assertEquals(View.GONE, farm.findViewById(R.id.btn_download).getVisibility());
        // 开心农场 is on the hot list and on the newest list: one report for each row.
        PortalTestSupport.idleUntil(() -> hits("app/game/updategamedownload") == before + 2);

        // A package that no row lists is not reported.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.unlisted")));
        settle(500);
        assertEquals(before + 2, hits("app/game/updategamedownload"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void rankTabListsDownloadAndNewRanksAndPagesToTheEnd() {
        // Read before the activity opens, since both rank lists request their first page as soon
        // as their pages load.
        long before = hits("app/game/getgameranklist");
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(1).performClick();
        Fragment rank = tab(main, 1);
        // Page 0 of the rank strip is the hot list, ordered by downloads and filled to a full page
        // of 10.
        RecyclerView hot = listOf(rank, 0);
        assertEquals("萌宠大作战", names(hot).get(0)); // most downloads first
        assertEquals(10, names(hot).size());

        ((ViewPager) rank.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView newest = listOf(rank, 1);
        assertEquals("[开心农场, 魔域传说, 塔防大师, 极速飞车, 传奇霸主, 三国霸业, 消消乐园, 星际舰队, 剑影江湖, 萌宠大作战]", names(newest).toString());
        // The full first page's end asks for page 2, which is empty: the list ends, keeping its rows.
        PortalTestSupport.idleUntil(() -> PortalTestSupport.shownText(newest).contains("没有更多数据了"));
        assertEquals(before + 4, hits("app/game/getgameranklist")); // pages 1 and 2 of both lists
        assertEquals(10, names(newest).size());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void openServerTabsListServersUnderDayHeaders() {
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(3).performClick();
        // Tab 3's strip holds two pages: servers already opened at 0 and coming servers at 1.
        Fragment tab = tab(main, 3);
        RecyclerView opened = listOf(tab, 0);
        List<String> rows = names(opened);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("双线3服", "赤壁1服", "双线2服", "萌新1服")) && !rows.contains("双线5服"));
        String today = rows.get(0).equals("双线3服") ? "今日" : "-", day2 = day(-2), day4 = day(-4); // later today's servers may head 今日
        // headers gives one line per bound row; the expected text checks the 今日 and 昨日 labels,
        // MM-dd dates two and four days back, and a playable server's 立即玩 button.
        String open = headers(opened);
        assertTrue(open, open.contains("双线3服 " + today + " 00:00开服 下载\n赤壁1服 昨日 20:00开服 下载\n双线2服 " + day2 + " 10:00开服 下载\n")
                && open.contains("沙城1区 " + day4 + " 19:00开服 立即玩\n"));

        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView coming = listOf(tab, 1);
        String next = headers(coming);
        // Coming servers end with 明日, then two rows whose label is hidden because their day
        // repeats, then a date two days ahead.
        assertTrue(next, next.endsWith("双线5服 明日 10:00开服 下载\n星河2区 - 14:00开服 下载\n沙城2区 - 19:00开服 立即玩\n赤壁2服 " + day(2) + " 20:00开服 下载\n"));
    }

    /** One line per bound row: server, day header ("-" where hidden), open time, button; a header shows on its day's first row only. */
    private static String headers(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView time = row.findViewById(R.id.tv_time), button = row.findViewById(R.id.btn_launcher_game);
            // Rows without tv_time are not server rows and are skipped.
            if (time == null) continue;
            String day = time.getText().toString();
            // A row's day label must be visible exactly when that day was not seen on an earlier
            // bound row; the message carries the lines built so far.
            assertEquals(s + day, !seen.contains(day), time.getVisibility() == View.VISIBLE);
            seen.add(day);
            // A hidden label prints "-", and a hidden button prints 下载, so a hidden button reads
            // like a download button.
            s.append(((TextView) row.findViewById(R.id.tv_server_name)).getText()).append(' ').append(time.isShown() ? day : "-").append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_open_time)).getText()).append(' ').append(button.isShown() ? button.getText() : "下载").append('\n');
        }
        return s.toString();
    }

    private static Fragment tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    /** The one shown main tab, checked against the selected tab-bar item. */
    private static int shownTab(MainActivity main) {
        // Idles first so pending fragment transactions are applied. At most one of the five tabs
        // may be unhidden, each tab-bar item's selection must match its tab, and -1 comes back if
        // none is shown.
        ShadowLooper.idleMainLooper();
        int shown = -1;
        for (int i = 0; i < 5; i++) {
            if (!tab(main, i).isHidden()) {
                assertEquals(-1, shown);
                shown = i;
            }
            assertEquals(!tab(main, i).isHidden(), ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(i).isSelected());
        }
        return shown;
    }

    private static View homeLoaded(MainActivity main) {
        View home = tab(main, 0).getView();
        // Home is ready when the latest list holds 3 games and the main list holds 10;
        // rv_latest_recommend may be missing until its layout is inflated.
        PortalTestSupport.idleUntil(() -> home.findViewById(R.id.rv_latest_recommend) != null
                && names((RecyclerView) home.findViewById(R.id.rv_latest_recommend)).size() == 3
                && names((RecyclerView) home.findViewById(R.id.recyclerView)).size() == 10);
        return home;
    }

    /** The list on page pos of a tab strip, once its rows arrived. */
    private static RecyclerView listOf(Fragment tabStrip, int pos) {
        PortalTestSupport.idleUntil(() -> {
            // FragmentPagerAdapter tags pages "android:switcher:<pager id>:<position>"; the wait
            // ends when that page exists, has a view and its list holds rows.
            Fragment page = tabStrip.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pos);
            return page != null && page.getView() != null && !names((RecyclerView) page.getView().findViewById(R.id.recyclerView)).isEmpty();
        });
        return tabStrip.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pos).getView().findViewById(R.id.recyclerView);
    }

    private static String names(View root, int listId) {
        return names((RecyclerView) root.findViewById(listId)).toString();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Rows must be GameItemModel or OpenServiceItemModel; any other model fails the cast.
            names.add(o instanceof GameItemModel ? ((GameItemModel) o).getName() : ((OpenServiceItemModel) o).getServer_name());
        }
        return names;
    }

    /** The next activity started: its class or action and data, and its extras. */
    private String opened() {
        Intent i = shadowOf(app()).getNextStartedActivity();
        // An intent without a component is implicit, so its action and data string are printed
        // instead of a class.
        return (i.getComponent() == null ? i.getAction() + " " + i.getDataString() : i.getComponent().getShortClassName()) + " " + i.getExtras();
    }

    private static long hits(String path) {
        // Matching " /" plus the path at the end counts "GET /app/game/getgameranklist" but not a
        // longer path that merely ends with the same text.
        return LOG.stream().filter(line -> line.endsWith(" /" + path)).count();
    }

    private static String day(int days) {
        // Uses the default time zone; days * 86400000L is long arithmetic, so day(-2) is 48 hours
        // back, printed as MM-dd.
        return new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static void settle(long ms) {
        // Ends after ms milliseconds of wall time as read by System.currentTimeMillis, while
        // idleUntil keeps running the looper.
        long end = System.currentTimeMillis() + ms;
        PortalTestSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }
}
