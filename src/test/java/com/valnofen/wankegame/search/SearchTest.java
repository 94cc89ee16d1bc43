/*
 * Drives the search screen end to end: hot searches before any query, result tabs after a query,
 * refusal of short text, and the stored search history. Each test opens a fresh SearchActivity
 * through PageJumper, types into the box, and either taps the icon or fires the editor's search
 * action. It then reads what the screen or a result tab shows. History is cleared before each
 * test, so counts and order come only from that test's searches.
 */
package com.valnofen.wankegame.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.game.GameScreens;
import com.valnofen.wankegame.manager.SearchHistoryManager;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.SearchActivity;
import com.valnofen.wankegame.ui.frg.maintab.search.SearchResultFragment;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class SearchTest extends GameScreens {

    /**
     * History outlives activities, so without this a previous test's searches would show up in the
     * history block and in the list checks.
     */
    @Before
    public void noHistory() {
        SearchHistoryManager.clearSearchHistory();
    }

    private static SearchActivity openSearch() {
        return (SearchActivity) open(PageJumper::openSearch);
    }

    /** Types text and taps the search icon. */
    private static void search(SearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        click(a.findViewById(R.id.iv_search));
    }

    /**
     * Becomes true once a search has added SearchResultFragment, which is found under its class
     * name as tag.
     */
    private static boolean results(SearchActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName()) != null;
    }

    @Test
    public void searchShowsHotGamesThenGameH5AndGiftResults() {
        SearchActivity a = openSearch();
        String s = shown(a);
        assertTrue(s, s.startsWith("热门搜索\n萌宠大作战\n剑影江湖\n消消乐园\n"));
        // With no history, the whole history block is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_history_search).getVisibility());

        search(a, "剑影");
        // Tabs are read by index: 0 holds games, 1 holds H5 games and 2 holds gifts.
        String mobile = tab(a, 0);
        assertTrue(mobile, mobile.startsWith("剑影江湖\n角色扮演 | 0.31M\n御剑飞行，快意江湖\n没有更多数据了\n"));
        assertTrue(tab(a, 1).contains("暂无数据"));
        String gifts = tab(a, 2);
        assertTrue(gifts, gifts.startsWith("剑影江湖新手礼包\n") && gifts.contains("剑影江湖豪华礼包") && !gifts.contains("星际"));
        assertEquals(mobile, tab(a, 0)); // the page the pager let go of comes back

        // A new search reaches the open result tabs through SearchEvent.
        search(a, "传奇");
        assertFalse(tab(a, 0).contains("剑影"));
        assertTrue(tab(a, 1).startsWith("传奇霸主\n角色扮演 | 0.00M\n经典传奇，网页畅玩\n立即玩\n"));
        // Newest first: the second query heads the list.
        assertEquals(Arrays.asList("传奇", "剑影"), SearchHistoryManager.getSearchHistory());
    }

    @Test
    public void secondSearchReachesEveryTab() {
        SearchActivity a = openSearch();
        search(a, "剑影");
        search(a, "传奇");
        // Walking from the last tab back to the first reads every tab after the second search.
        // Only tab 1 has a match; the others show the empty text.
        for (int i = 2; i >= 0; i--) {
            String shown = tab(a, i);
            assertTrue(shown, !shown.contains("剑影") && shown.contains(i == 1 ? "传奇霸主" : "暂无数据"));
        }
    }

    @Test
    public void hotGameOpensItsPage() {
        SearchActivity a = openSearch();
        // Row 1 of the hot list is the second hot game, the name then checked on the opened game
        // page.
        click(row((RecyclerView) a.findViewById(R.id.recyclerView), 1));
        assertEquals("剑影江湖", text(next(a, GameHomeActivity.class), R.id.tv_name));
    }

    @Test
    public void textShorterThanTwoCharactersIsRefused() {
        SearchActivity a = openSearch();
        // Blank text gets the empty-input toast, and text that trims to one character gets the
        // too-short toast, so input is trimmed before its length is checked.
        search(a, "  ");
        assertEquals("请输入要搜索的内容", toast());
        search(a, " 剑 ");
        assertEquals("搜索关键字至少要两个字符", toast());
        EditText box = a.findViewById(R.id.et_search);
        // The keyboard's search action runs the same checks: while the box holds one character, no
        // results open and nothing enters history.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(results(a));
        assertTrue(SearchHistoryManager.getSearchHistory().isEmpty());
        box.setText("剑影");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // settle lets the result fragment be added before it is looked up.
        settle();
        assertTrue(results(a));
    }

    @Test
    public void historyIsKeptAcrossRunsNewestFirstOnceEachAndCleared() {
        SearchActivity a = openSearch();
        // Three searches with one repeated leave two entries, with the repeat moved to the front.
        search(a, "剑影");
        search(a, "传奇");
        search(a, "剑影");
        // Finishing and reopening shows that history outlives the activity.
        a.finish();

        a = openSearch();
        ViewGroup tags = a.findViewById(R.id.flowlayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("剑影\n传奇\n", PortalTestSupport.shownText(tags));
        click(tags.getChildAt(1)); // a tapped entry is searched again and moves to the front
        assertEquals("传奇", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        assertTrue(results(a));
        assertEquals(Arrays.asList("传奇", "剑影"), SearchHistoryManager.getSearchHistory());
        a.finish();

        a = openSearch();
        tags = a.findViewById(R.id.flowlayout);
        click(a.findViewById(R.id.iv_clear_history));
        assertTrue(SearchHistoryManager.getSearchHistory().isEmpty());
        // Clearing hides the tags at once, and a newly opened screen starts with the history block
        // gone.
        assertFalse(tags.isShown());
        assertEquals(View.GONE, openSearch().findViewById(R.id.ll_history_search).getVisibility());
    }
}
