/*
 * Checks the mine tab hosted in CommonFrgContainerActivity: its login header, the recent-games
 * row, the six-entry menu and where each entry leads, and the customer-service and
 * business-cooperation pages it opens. Rows are clicked after laying each RecyclerView out by
 * hand. Destinations are read from the intent each click starts, as Activity:Fragment names from
 * page(). Login state comes from the AccountScreens helpers, and played games are added through
 * GameApi before the tab is resumed to reload.
 */
package com.valnofen.wankegame.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.ui.act.GameHomeActivity;
import com.valnofen.wankegame.ui.act.base.CommonFrgContainerActivity;
import com.valnofen.wankegame.ui.frg.maintab.MainTabMineFragment;

import org.junit.Test;

public class MineTabTest extends AccountScreens {
    /**
     * Expected page() prefix for titled pages, and the login page that login-only entries open
     * while nobody is logged in.
     */
    private static final String TITLED = "CommonTitleBarActivity:", LOGIN = TITLED + "LoginFragment";

    private Activity openMine() {
        return open(h -> CommonFrgContainerActivity.start(h, MainTabMineFragment.class.getName()));
    }

    /** Lays the list out and clicks its row i. */
    private static void clickRow(RecyclerView rv, int i) {
        // Measuring and laying out at a fixed 1080 by 4000 binds the rows, so
        // findViewHolderForAdapterPosition finds a holder for row i. A row that falls outside that
        // height would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        click(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    private static String header(Activity mine) {
        return PortalTestSupport.shownText(mine.findViewById(R.id.ll_login));
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void headerFollowsLoginAndRecentGamesShowFour() {
        String phone = register("secret1");
        Activity mine = openMine();
        assertEquals("点击登录\n", header(mine));
        // While logged out, the recent-games block stays hidden.
        assertFalse(mine.findViewById(R.id.ll_recent_game).isShown());

        click(mine.findViewById(R.id.ll_login));
        Activity login = build(mine);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "secret1");
        assertEquals("登录成功", tap(login, R.id.btn_login));
        // The tab, still open beneath the login page, now shows the phone in its header.
        assertEquals(phone + "\n", header(mine));

        // Five games are played, with ids 1 to 5 in that order.
        for (int id = 1; id <= 5; id++) {
            GameApi.addGamePlayed(mine, "" + id);
            settle();
        }
        // The tab is resumed so it reloads the recent list.
        resume(mine);
        settle();
        assertTrue(mine.findViewById(R.id.ll_recent_game).isShown());
        // Only four of the five games are shown, and row 0 opens the last game added.
        assertEquals(4, count(mine, R.id.rv_recent_game));
        clickRow(mine.findViewById(R.id.rv_recent_game), 0);
        Intent game = next(mine);
        assertEquals(GameHomeActivity.class.getName(), game.getComponent().getClassName());
        // The game id is matched in the extras' string form, where it ends the last entry as =5}.
        assertTrue(game.getExtras().toString().contains("=5}"));

        // Menu row 3 leads to the safety page, where logging out resets the header and hides
        // recent games again.
        clickRow(mine.findViewById(R.id.rv_menu), 3);
        Activity safety = build(mine);
        click(safety.findViewById(R.id.btn_logout));
        dialogClick();
        assertEquals("点击登录\n", header(mine));
        assertFalse(mine.findViewById(R.id.ll_recent_game).isShown());
    }

    @Test
    public void menuOfSixOpensItsPages() {
        Activity mine = openMine();
        assertEquals(6, count(mine, R.id.rv_menu));
        // Rows 0, 3 and 4 need a login and open the login page while logged out.
        for (int i : new int[]{0, 3, 4}) {
            clickRow(mine.findViewById(R.id.rv_menu), i);
            assertEquals(LOGIN, page(mine));
        }
        loggedIn();
        // Expected page for each row. Row 2 is null because it opens the share dialog instead of a
        // page, which is checked at the end.
        String[] pages = {"CommonFrgContainerActivity:GiftListFragment", TITLED + "CustomerServiceFragment", null,
                TITLED + "SafetySettingFragment", TITLED + "AuthenticFragment", TITLED + "BusinessCooperationFragment"};
        for (int i = 0; i < 6; i++) {
            if (i == 2) continue;
            clickRow(mine.findViewById(R.id.rv_menu), i);
            assertEquals(pages[i], page(mine));
        }
        LoginInfoModel info = UserManager.getInstance().getLoginInfo();
        // Marking the stored login as authenticated switches row 4 from the real-name form to the
        // info page.
        info.setAuthentic(true);
        UserManager.getInstance().setLoginInfo(info);
        clickRow(mine.findViewById(R.id.rv_menu), 4);
        assertEquals(TITLED + "AuthenticInfoFragment", page(mine));

        clickRow(mine.findViewById(R.id.rv_menu), 2);
        DialogFragment share = (DialogFragment) ((FragmentActivity) mine).getSupportFragmentManager().findFragmentByTag("share");
        // Picking the first share platform toasts success and closes the dialog, so its tag can no
        // longer be found.
        clickRow(share.getDialog().findViewById(R.id.rv_share_platforms), 0);
        assertEquals(mine.getString(R.string.share_success), toast());
        assertNull(((FragmentActivity) mine).getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void customerServiceOpensQqChat() {
        Activity mine = openMine();
        clickRow(mine.findViewById(R.id.rv_menu), 1);
        Activity service = build(mine);
        String shown = PortalTestSupport.shownText(service.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("客服小玩\n(800012345)\n咨询\n客服小可\n(800023456)"));
        RecyclerView rv = service.findViewById(R.id.recyclerView);
        View go = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_go);
        // Without the chat app installed, the button only toasts.
        assertEquals("本机未安装QQ应用", tap(service, go));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once a package with the chat app's name is installed in the shadow package manager, the
        // same click starts a view intent instead.
        shadowOf(service.getPackageManager()).installPackage(qq);
        click(go);
        Intent chat = next(service);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1", chat.getDataString());
    }

    @Test
    public void businessCooperationDialsAndBrowses() {
        Activity mine = openMine();
        clickRow(mine.findViewById(R.id.rv_menu), 5);
        Activity page = build(mine);
        // The phone number starts a dial intent and the website line a view intent, each with its
        // data checked.
        click(page.findViewById(R.id.tv_phone_num));
        Intent dial = next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(page.findViewById(R.id.tv_official_website));
        Intent web = next(page);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.portal.example", web.getDataString());
    }
}
