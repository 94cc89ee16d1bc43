/*
 * Checks game pages opened through PageJumper: game 1's header, four tabs and a news article; game
 * 2's share dialog; the open-server tab of games 4 and 5; and the error for an unknown id. tab()
 * in GameScreens selects a pager page, settles, and returns its shown text line by line. Because
 * of that, the assertions match text in screen order.
 */
package com.valnofen.wankegame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.base.CommonTitleBarActivity;
import com.valnofen.wankegame.ui.frg.game.GameHomeDetailFragment;
import com.valnofen.wankegame.ui.frg.game.GameNewsListFragment;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameHomeTest extends GameScreens {

    static GameHomeActivity openGame(String id) {
        // Goes through the app's own jump instead of a built intent; the cast assumes that jump
        // starts GameHomeActivity.
        return (GameHomeActivity) open(a -> PageJumper.openGameHome(a, id));
    }

    @Test
    public void mobileGamePageShowsHeaderTabsAndArticle() {
        GameHomeActivity home = openGame("1");
        String s = shown(home);
        assertEquals("剑影江湖", text(home, R.id.tv_name));
        assertEquals("0.31M   |   角色扮演   |   v 2.3.1", text(home, R.id.tv_info));
        assertTrue(s, s.contains("详情\n开服\n礼包\n资讯\n"));
        assertEquals("一款武侠题材的角色扮演手游。\n\n门派、帮会、跨服战应有尽有。", text(home, R.id.tv_desc).trim());
        GameHomeDetailFragment detail = fragment(home, GameHomeDetailFragment.class);
        // The detail list has three items, the screenshots that ImagePreviewTest pages through as
        // "x/3".
        assertEquals(3, ((RecyclerView) detail.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        s = tab(home, 1);
        // (?s) lets .* run across lines. Today's servers come before tomorrow's, and within today
        // 3服 comes before 4服.
        assertTrue(s, s.matches("(?s).*今日开服\n.*\n双线3服\n.*\n双线4服\n明日开服\n.*\n双线5服\n.*"));
        // Past servers are listed newest first, so 2服 comes before 1服.
        assertTrue(s, s.matches("(?s).*历史开服\n.*\n双线2服\n.*\n双线1服\n.*"));
        s = tab(home, 2);
        // The gift tab lists only this game's gifts, not another game's.
        assertTrue(s, s.startsWith("剑影江湖新手礼包\n") && s.contains("剑影江湖豪华礼包") && !s.contains("星际舰队"));
        s = tab(home, 3);
        assertTrue(s, s.startsWith("【活动】\n双线5服开服活动\n") && s.contains("【公告】\n剑影江湖新版本更新公告"));

        // The first news row opens the article page.
        click(row(fragment(home, GameNewsListFragment.class).getRecyclerView(), 0));
        CommonTitleBarActivity article = next(home, CommonTitleBarActivity.class);
        assertEquals("双线5服开服活动", text(article, R.id.tv_title));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The article is dated today in yyyy-MM-dd, so the expected text is built at run time.
        assertEquals("作者：剑影江湖运营组  发布时间：" + today, text(article, R.id.tv_info));
        WebView web = article.findViewById(R.id.webView);
        // The body is loaded as HTML data, not from a URL.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<p>开服七天登录送好礼。</p>"));
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareChoiceReachesListenerResult() {
        GameHomeActivity home = openGame("2");
        click(home.findViewById(R.id.iv_share));
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("share");
        RecyclerView platforms = dialog.getDialog().findViewById(R.id.rv_share_platforms);
        // Five share platforms are offered; the third one is picked.
        assertEquals(5, platforms.getAdapter().getItemCount());
        click(platforms.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(home.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openServerTabHidesEmptyDaysAndShowsEmptyPage() {
        String s = tab(openGame("4"), 1);
        // Game 4 has only past servers, so both day headings are hidden.
        assertTrue(s, s.startsWith("历史开服\n") && s.contains("赤壁1服") && !s.contains("今日开服") && !s.contains("明日开服"));
        // Game 5 has no servers at all, so the tab shows its empty page.
        assertTrue(tab(openGame("5"), 1).contains("暂无数据"));
    }

    @Test
    public void unknownGameShowsServerMessageAndRetry() {
        GameHomeActivity home = openGame("999");
        // The server's error message is shown as the toast, word for word.
        assertEquals("Game not found", toast());
        assertTrue(shown(home).contains("加载失败，点击重试"));
    }
}
