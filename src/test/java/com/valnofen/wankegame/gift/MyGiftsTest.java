/*
 * Checks the my-gifts page, opened from the gift tab after a newly logged-in phone account claims
 * two codes through GameApi. Rows are newest claim first. A row's button copies its code to the
 * clipboard, and a long press deletes the row after a confirm dialog. Deleting the last row leaves
 * the empty state. The title bar's right link closes the page and switches the main screen to the
 * gift tab.
 */
package com.valnofen.wankegame.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

public class MyGiftsTest extends GiftScreens {

    /** My gifts (from the gift tab) lists claimed codes; copy, delete (down to none), and 礼包中心 returns to the gift tab. */
    @Test
    public void myGiftsCopyDeleteAndGiftCenter() {
        loginNewPhone();
        // Gift 6 is claimed after gift 4, and the list below expects it first, so rows run newest
        // first.
        String code4 = claim("4"), code6 = claim("6");
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class));
        click(main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.iv_sub_right));
        Activity mine = build(main);
        assertEquals("我的礼包", text(mine, R.id.tv_center_title));
        RecyclerView gifts = list(mine);
        assertEquals(Arrays.asList("消消乐园体力礼包", "萌宠大作战独家礼包"), texts(gifts, R.id.tv_name));
        assertEquals(Arrays.asList("兑换码：" + code6, "兑换码：" + code4), texts(gifts, R.id.tv_code));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        // Gift 6 has a dated window computed from today, from three days back to sixty days ahead;
        // gift 4 prints as never expiring.
        assertEquals(Arrays.asList("兑换期：" + LocalDate.now().minusDays(3).format(f) + "~" + LocalDate.now().plusDays(60).format(f),
                "兑换期：永久有效"), texts(gifts, R.id.tv_time));

        click(row(gifts, 1).findViewById(R.id.button));
        assertEquals(code4, clipboard());
        assertEquals("礼包码已复制到剪切板", toast());

        assertTrue(row(gifts, 0).performLongClick());
        assertEquals("删除后讲不能找回，确定删除吗？", dialogText(R.id.message));
        dialogClick();
        assertEquals("删除成功", toast());
        assertEquals(Collections.singletonList("萌宠大作战独家礼包"), texts(gifts, R.id.tv_name));
        // A fresh my-gifts page opened through PageJumper shows the same single row, so the delete
        // reached the server and not only the local list.
        assertEquals(Collections.singletonList("萌宠大作战独家礼包"), texts(list(open(PageJumper::openMineSubPage)), R.id.tv_name));

        assertTrue(row(gifts, 0).performLongClick()); // the last one: the list reloads, empty
        dialogClick();
        assertEquals(0, texts(gifts, R.id.tv_name).size());
        assertEquals("暂无数据\n", PortalTestSupport.shownText(mine.findViewById(R.id.stateView)));

        ViewGroup tabs = main.findViewById(R.id.ll_tab_bar);
        // Main starts on tab 0; the right title link on my gifts must finish that page and leave
        // only tab 2 selected and visible.
        assertTrue(tabs.getChildAt(0).isSelected());
        click(mine.findViewById(R.id.tv_right_title));
        assertTrue(mine.isFinishing());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2").isVisible());
    }
}
