/*
 * Drives the gift tab and the pages it links to in Robolectric, using the GiftScreens helpers to
 * find lists and rows and to read the intents each tap starts. Rows are checked against the
 * server's gift data. One test walks from the main screen's third tab-bar item to a set's page,
 * the all-sets page and a gift's page. Another checks each row's button by gift type and the top
 * icons, before and after logging in. The third swaps OkGo's HTTP client for one that fails a
 * request, and restores the original in a finally block so later tests get it back.
 */
package com.valnofen.wankegame.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.ui.act.SearchActivity;
import com.valnofen.wankegame.ui.act.base.BaseContainerActivity;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;
import com.valnofen.wankegame.ui.frg.maintab.MainTabGiftFragment;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

public class GiftTabTest extends GiftScreens {

    /** The main screen's gift tab lists the sets and the gifts; a set, "more" and a gift open their pages. */
    @Test
    public void giftTabListsSetsAndGiftsAndOpensThem() {
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        // Child 2 of the tab bar is the gift tab, whose fragment is tagged "tab2"; that fragment
        // must exist after the click, or getView below throws.
        click(((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(2));
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        assertTrue(tab.isShown());
        RecyclerView gifts = list(tab);
        assertEquals(Arrays.asList("剑影江湖新手礼包", "剑影江湖豪华礼包", "星际舰队开服礼包", "萌宠大作战独家礼包",
                "三国霸业QQ群礼包", "消消乐园体力礼包", "极速飞车过期礼包"), texts(gifts, R.id.tv_name));
        assertEquals("元宝x100、强化石x10", text(row(gifts, 0), R.id.tv_content));
        // Adapter position 0 is the header, which holds its own RecyclerView of gift sets;
        // list(header) searches only inside it, so it finds the set list and not the outer gift
        // list.
        View header = gifts.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView sets = list(header);
        assertEquals(2, sets.getAdapter().getItemCount());
        assertEquals("新服开启，福利大放送。", text(row(sets, 1), R.id.text));

        // Tapping the second set must start a container page whose fragment name and title page()
        // reads; the intent is then started so the set page's own text and gift rows can be
        // checked.
        click(row(sets, 1));
        Intent i = next(main);
        assertEquals("GiftSetDetailFragment 开服福利合集", page(i));
        Activity set = start(i);
        assertEquals("新服开启，福利大放送。", text(set, R.id.text).trim());
        assertEquals(Arrays.asList("剑影江湖豪华礼包", "星际舰队开服礼包", "三国霸业QQ群礼包"), texts(list(set), R.id.tv_name));

        // The header's "more" link leads to the all-sets page, which is built from main rather
        // than only read with next(), so its title and rows can be checked.
        click(header.findViewById(R.id.ll_more_gift_set));
        Activity all = build(main);
        assertEquals("全部合集", text(all, R.id.tv_center_title));
        RecyclerView allSets = list(all);
        assertEquals(Arrays.asList("新手必领合集", "开服福利合集"), texts(allSets, R.id.tv_name));
        // Set dates are relative to today, so the expected text is computed: the first set is
        // dated two days back, printed in the yyyy年MM月dd日 pattern.
        assertEquals(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), text(row(allSets, 0), R.id.tv_time));
        click(row(allSets, 0));
        assertEquals("GiftSetDetailFragment 新手必领合集", page(next(all)));

        // A gift row opens GiftDetailFragment in CommonFrgContainerActivity with no title (page
        // prints "null") and passes the gift id as the string "1" in the fragment bundle.
        click(row(gifts, 0));
        i = next(main);
        assertEquals(CommonFrgContainerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("GiftDetailFragment null", page(i));
        assertEquals("1", i.getBundleExtra(BaseContainerActivity.EXTRA_FRAGMENT_BUNDLE).getString("key_gift_id"));
    }

    /** Row buttons follow the gift type; the top icons open my gifts (login first) and search. */
    @Test
    public void rowButtonsByTypeAndTopIcons() {
        // The gift tab fragment is hosted on its own in a container activity, so its rows and top
        // icons are found directly on that activity.
        Activity tab = open(a -> CommonFrgContainerActivity.start(a, MainTabGiftFragment.class.getName()));
        // The button text follows each gift's type. The QQ-group gift in row 4 also shows its
        // group number and hides the rate bar, which the plain gift in row 3 shows.
        assertEquals("淘号", text(row(tab, 2), R.id.button));
        assertEquals("领取", text(row(tab, 3), R.id.button));
        View qq = row(tab, 4);
        assertEquals("加群", text(qq, R.id.button));
        assertEquals("群号:123456789", text(qq, R.id.tv_qq_group));
        assertEquals(View.GONE, qq.findViewById(R.id.ll_rate).getVisibility());
        assertEquals(View.VISIBLE, row(tab, 3).findViewById(R.id.ll_rate).getVisibility());

        // Logged out, the my-gifts icon opens the login page. After loginByApi, the same icon on
        // the same tab opens GiftListFragment, so the login state is read when the icon is tapped.
        click(tab.findViewById(R.id.iv_sub_right));
        assertEquals("LoginFragment 登录", page(next(tab)));
        click(tab.findViewById(R.id.iv_right));
        assertEquals(SearchActivity.class.getName(), next(tab).getComponent().getClassName());
        loginByApi("demo", "123456");
        click(tab.findViewById(R.id.iv_sub_right));
        assertEquals("GiftListFragment null", page(next(tab)));
    }

    /** A next page that fails is asked for again, not skipped, when its footer is tapped. */
    @Test
    public void failedNextPageIsAskedForAgain() {
        // The original client is kept so the finally block can put it back; otherwise the failing
        // interceptor would stay on OkGo's shared instance for later tests.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        List<String> pages = new ArrayList<>();
        // The interceptor records the page parameter of each gift-set list request and throws on
        // the second one, so page 1 loads and the first request for page 2 fails.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("getgiftsetlist")) {
                pages.add(chain.request().url().queryParameter("page"));
                if (pages.size() == 2) throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            // Opening the all-sets page asks for page 1 and then page 2 straight away, as the
            // recorded list shows.
            RecyclerView sets = list(open(a -> PageJumper.openAllGifts(a)));
            assertEquals(Arrays.asList("1", "2"), pages);
            // Row 2 is the load-more footer after the two sets. Tapping its failure view must
            // request page 2 again, which logs a third "2" rather than going on to page 3.
            click(row(sets, 2).findViewById(R.id.load_more_fail));
            settle();
            assertEquals(Arrays.asList("1", "2", "2"), pages);
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
        }
    }
}
