/*
 * Checks gift pages opened through PageJumper.openGiftDetail. It covers what the header shows for
 * each kind of gift and how an installed package changes the launch button. It also covers
 * claiming and drawing codes, which need a login and a bound phone. GiftScreens supplies readers
 * for the header, list rows, tips dialog, clipboard and next page. rate() reads the rest-rate bar
 * and checks that its label matches.
 */
package com.valnofen.wankegame.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;
import com.valnofen.wankegame.ui.frg.maintab.MainTabGiftFragment;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class GiftDetailTest extends GiftScreens {

    private Activity detail(String giftId) {
        return open(a -> PageJumper.openGiftDetail(a, giftId));
    }

    private static int rate(View gift) {
        int rate = ((ProgressBar) gift.findViewById(R.id.progressbar)).getProgress();
        // Fails unless the label is the bar's progress followed by %.
        assertEquals(rate + "%", text(gift, R.id.tv_rate));
        return rate;
    }

    /** A gift's page shows its name, content, rest rate, time range and claim button. */
    @Test
    public void giftPageShowsTheGift() {
        View gift = header(detail("1"));
        assertEquals("剑影江湖新手礼包", text(gift, R.id.tv_name));
        assertEquals("元宝x100、强化石x10", text(gift, R.id.tv_content).trim());
        // With 20 codes each one is 5%, so the rate must be a positive multiple of 5.
        assertTrue(rate(gift) > 0 && rate(gift) % 5 == 0); // 20 codes
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm");
        // The range runs from midnight ten days ago to 23:59 thirty days ahead, both in the
        // pattern above.
        assertEquals(LocalDate.now().minusDays(10).atStartOfDay().format(f) + "~"
                + LocalDate.now().plusDays(30).atTime(23, 59).format(f), text(gift, R.id.tv_date));
        assertEquals("领取", text(gift, R.id.button));
    }

    /** An installed package turns its own game's gift page to 打开游戏; an H5 game's gift page stays as it was. */
    @Test
    public void installedPackageTurnsOnlyItsOwnGiftPage() {
        // Both pages are open before the broadcast, so both receive it.
        Activity h5 = detail("6"), mobile = detail("1");
        // Only the broadcast is sent, so the page reacts to the package name it carries.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.jianying")));
        ShadowLooper.idleMainLooper();
        // The H5 gift page keeps its 立即玩 label.
        assertEquals("立即玩", text(h5, R.id.btn_launcher_game));
        assertTrue(mobile.findViewById(R.id.btn_launcher_game).isShown());
        assertEquals("打开游戏", text(mobile, R.id.btn_launcher_game));
        assertFalse(mobile.findViewById(R.id.btn_download).isShown());
    }

    /** Never-expiring, QQ-group (whose button opens QQ) and sold-out ("tao") gifts. */
    @Test
    public void giftPageByType() {
        // Gift 4 has no end date, and gift 3 is sold out, so its button draws a code.
        assertEquals("永久有效", text(header(detail("4")), R.id.tv_date));
        assertEquals("淘号", text(header(detail("3")), R.id.button));
        loginByApi("demo", "123456");
        Activity page = detail("5");
        View qq = header(page);
        assertEquals("加群", text(qq, R.id.button));
        assertEquals("群号:123456789", text(qq, R.id.tv_qq_group));
        assertEquals(View.GONE, qq.findViewById(R.id.ll_rate).getVisibility());
        click(qq.findViewById(R.id.button));
        // The click starts an intent whose data URI ends with the group's key.
        String qqUrl = next(page).getDataString();
        assertTrue(qqUrl, qqUrl.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && qqUrl.endsWith("aBcDeFgHiJkLmN"));
    }

    /** With a bound phone: a claimed code shows in the tips dialog, copies, and the rest rate drops; drawing works from the list. */
    @Test
    public void claimAndDrawCodes() {
        loginNewPhone();
        Activity page = detail("4");
        int before = rate(header(page));
        click(header(page).findViewById(R.id.button));
        View tips = tips(page);
        assertEquals("领取成功", text(tips, R.id.title));
        String code = text(tips, R.id.message).replace("兑换码：", "");
        // The code is WK, then 4 as in this gift, then eight hex digits.
        assertTrue(code, code.matches("WK4[0-9A-F]{8}"));
        // The positive button copies the code and closes the dialog.
        click(tips.findViewById(R.id.positiveButton));
        assertEquals(code, clipboard());
        assertFalse(tips.isShown());
        // With 50 codes each claim takes 2%, so a freshly opened page shows exactly 2 less.
        assertEquals(before - 2, rate(header(detail("4")))); // 50 codes

        Activity tab = open(a -> CommonFrgContainerActivity.start(a, MainTabGiftFragment.class.getName()));
        // Row 2 of the gift tab is the sold-out gift, whose button draws a code.
        click(row(tab, 2).findViewById(R.id.button)); // sold out: draw
        tips = tips(tab);
        assertEquals("淘号成功", text(tips, R.id.title));
        code = text(tips, R.id.message).replace("兑换码：", "");
        // A drawn code carries 3, the sold-out gift's id.
        assertTrue(code, code.matches("WK3[0-9A-F]{8}"));
        click(tips.findViewById(R.id.positiveButton));
        assertEquals(code, clipboard());
    }

    /** Logged out, the button opens login; without a bound phone the server says 1001 and a dialog offers binding. */
    @Test
    public void claimGates() {
        // No one is logged in yet, so the claim opens login instead.
        Activity page = detail("4");
        click(header(page).findViewById(R.id.button));
        // page() gives the started page's fragment class and title.
        assertEquals("LoginFragment 登录", page(next(page)));
        Activity tab = open(a -> CommonFrgContainerActivity.start(a, MainTabGiftFragment.class.getName()));
        click(row(tab, 2).findViewById(R.id.button));
        assertEquals("LoginFragment 登录", page(next(tab)));

        loginByApi("demo", "123456");
        // Logged in but with no bound phone, the claim ends in the binding dialog.
        click(header(page).findViewById(R.id.button));
        assertEquals("\u60a8\u7684\u8d26\u53f7\u5c1a\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\uff0c\u7ed1\u5b9a\u540e\u624d\u80fd\u9886\u53d6\u793c\u5305~", dialogText(R.id.message));
        assertEquals("\u53bb\u7ed1\u5b9a", dialogText(R.id.positiveButton));
        // Confirming closes the dialog and opens the phone-binding page.
        dialogClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("BindMobileFragment 绑定手机号", page(next(page)));
    }
}
