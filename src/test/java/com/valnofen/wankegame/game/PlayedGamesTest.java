/*
 * Checks H5 games in three flows. First, opening one from the H5 list, through its game page, into
 * the web view, after which it shows on the played-games page. Second, that the login-wrapped open
 * loads the game even with no user. Third, that the played page splits mobile and H5 games into
 * separate tabs. A game becomes played by launching it or through GameApi.addGamePlayed.
 */
package com.valnofen.wankegame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.H5GameHomeActivity;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;
import com.valnofen.wankegame.util.PageJumper;

import com.lzy.okgo.OkGo;

import org.junit.Test;

import java.util.Arrays;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PlayedGamesTest extends GameScreens {

    private static CommonFrgContainerActivity openPlayed() {
        return (CommonFrgContainerActivity) open(PageJumper::openGamePlayed);
    }

    private static String loadedUrl(H5GameHomeActivity game) {
        // The URL the game's web view last loaded, as recorded by the Robolectric shadow.
        return shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void h5GameFromTheH5PageIsPlayedAndRecorded() {
        loginNewPhone();
        CommonFrgContainerActivity page = (CommonFrgContainerActivity) open(PageJumper::openH5GamePage);
        String s = shown(page);
        // Each H5 row reads as title, tagline and play button, in server order.
        assertTrue(s, s.startsWith("H5游戏\n消消乐园\n点开即玩的消除游戏\n立即玩\n传奇霸主\n经典传奇，网页畅玩\n立即玩\n塔防大师\n"));

        // Row 1 is the second game, 传奇霸主.
        click(row((RecyclerView) page.findViewById(R.id.recyclerView), 1));
        GameHomeActivity home = next(page, GameHomeActivity.class);
        assertEquals("H5   |   角色扮演   |   v 1.0.0", text(home, R.id.tv_info));
        // An H5 game's page hides the download button and labels its launch button 立即玩.
        assertEquals(View.GONE, home.findViewById(R.id.btn_download).getVisibility());
        assertEquals("立即玩", text(home, R.id.btn_launcher_game));

        click(home.findViewById(R.id.btn_launcher_game));
        H5GameHomeActivity game = next(home, H5GameHomeActivity.class);
        // The game URL is the portal.base.url property followed by h5/ and the game's id.
        assertEquals(System.getProperty("portal.base.url") + "h5/9", loadedUrl(game));
        // Launching recorded the game, so it heads tab 1, the H5 tab, of the played page.
        assertTrue(tab(openPlayed(), 1).startsWith("传奇霸主\n经典传奇，网页畅玩\n立即玩\n"));
    }

    @Test
    public void loggedOutPlayerStillGetsTheGame() {
        Activity from = host();
        String url = System.getProperty("portal.base.url") + "h5/8";
        // Two cookies go into OkGo's store: one for the game's host and one for a different host.
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(Arrays.asList(
                Cookie.parse(HttpUrl.get(url), "game=1"), Cookie.parse(HttpUrl.get("http://other.test/"), "sid=2")));
        // Nobody logged in first, so there is no user id.
        PageJumper.openH5GameWithLogin(from, url, "8");
        settle();
        assertNull(toast()); // nothing was sent for a user without an id
        assertEquals(url, loadedUrl(next(from, H5GameHomeActivity.class)));
        // Only the cookie whose host matches the game URL reaches the WebView's cookie store.
        assertEquals("game=1", CookieManager.getInstance().getCookie(url)); // the other host's cookie stays out
    }

    @Test
    public void playedPageListsMobileAndH5GamesApart() {
        loginNewPhone();
        Activity host = host();
        // Game 2 is a mobile game and game 8 an H5 game, one for each tab.
        GameApi.addGamePlayed(host, "2");
        GameApi.addGamePlayed(host, "8");
        settle();
        CommonFrgContainerActivity page = openPlayed();
        assertTrue(shown(page).startsWith("我玩过的游戏\n手游\nH5游戏\n"));
        String mobile = tab(page, 0);
        assertTrue(mobile, mobile.startsWith("星际舰队\n指挥舰队，征服星海\n打开\n") && !mobile.contains("消消乐园"));
        String h5 = tab(page, 1);
        assertTrue(h5, h5.startsWith("消消乐园\n点开即玩的消除游戏\n立即玩\n") && !h5.contains("星际舰队"));
        // Tapping the first H5 row opens that game's page.
        click(row((RecyclerView) tabView(page, 1).findViewById(R.id.recyclerView), 0));
        assertEquals("消消乐园", text(next(page, GameHomeActivity.class), R.id.tv_name));
    }
}
