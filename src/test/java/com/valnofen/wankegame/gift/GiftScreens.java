package com.valnofen.wankegame.gift;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.ui.act.base.BaseContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import portalserver.PortalServer;

/** Opens the gift pages through PageJumper against the server stand-in, logged out at the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class GiftScreens {
    private static long seq = System.nanoTime() % 1_000_000_000L;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        PortalTestSupport.startServer();
    }

    @Before
    public void loggedOut() {
        LSApplication.preferences = null; // else the store of an earlier test's Application
        UserManager.getInstance().clearLoginInfo();
        ShadowToast.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    protected Activity host() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** Runs jump (a PageJumper call) from a blank activity and builds the page it started. */
    protected Activity open(Consumer<Activity> jump) {
        Activity from = host();
        jump.accept(from);
        return build(from);
    }

    /** Builds the page that from started, and waits for its requests. */
    protected Activity build(Activity from) {
        return start(next(from));
    }

    protected Activity start(Intent i) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
            opened.add(c);
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", i);
        return i;
    }

    /** "Fragment title" of a container page's intent. */
    protected static String page(Intent i) {
        String f = i.getStringExtra(BaseContainerActivity.EXTRA_FRAGMENT_NAME);
        return f.substring(f.lastIndexOf('.') + 1) + " " + i.getStringExtra(BaseContainerActivity.EXTRA_FRAGMENT_TITLE);
    }

    /** Waits until no request is under way and its answer has been handled. */
    protected static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        do { // an answer handled last may send the next request (a list reloading)
            PortalTestSupport.idleUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        } while (d.runningCallsCount() + d.queuedCallsCount() > 0);
    }

    protected static void click(View v) {
        assertTrue(v.performClick());
        settle();
    }

    /** Text of the last toast (ToastUtil's own view), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static RecyclerView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    protected static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** Row i (0 = first item after the headers) of a list. */
    protected static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    /** The text of view id in each row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) out.add(text(row(list, i), id));
        return out;
    }

    /** Row i of the page's list. */
    protected static View row(Activity a, int i) {
        return row(list(a), i);
    }

    /** The header of the page's list (the gift shown on a gift's page). */
    protected static View header(Activity a) {
        return list(a).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The gift tips dialog a page shows (after claiming or drawing a code). */
    protected static View tips(Activity a) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("login_hint_dialog");
        assertNotNull("no gift tips dialog", d);
        return d.getView();
    }

    /** The last shown CommonDialog's (or other dialog's) text of view id. */
    protected static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    protected static void dialogClick() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    protected static String clipboard() {
        ClipboardManager m = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return m.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Claims a code of the gift through GameApi as a gift page does; returns it. */
    protected String claim(String giftId) {
        String[] code = new String[1];
        Activity a = host();
        GameApi.getGift(a, giftId, new ProgressCallback<BaseResponseModel<GetGiftModel>>(a) {
            @Override
            public void onSuccess(Response<BaseResponseModel<GetGiftModel>> r) {
                code[0] = r.body().getData().getCode();
            }
        });
        settle();
        assertNotNull(code[0]);
        return code[0];
    }

    /** Logs in through GameApi as the app's login page does. */
    protected void login(String user, String pwd) {
        GameApi.login(host(), user, pwd, new ResultCallback<BaseResponseModel<LoginInfoModel>>() {
            @Override
            public void onSuccess(Response<BaseResponseModel<LoginInfoModel>> r) {
                UserManager.getInstance().setLoginInfo(r.body().getData());
            }
        });
        settle();
        assertTrue(UserManager.getInstance().hasId());
    }

    /** Registers a fresh phone (SMS code from the stand-in) and logs it in; returns the phone. */
    protected String loginNewPhone() {
        String phone = String.format("16%09d", seq++ % 1_000_000_000L);
        Activity a = host();
        GameApi.sendMobileCode(a, phone, null);
        settle();
        GameApi.register(a, phone, "gift123", PortalServer.lastCode(phone), null);
        settle();
        login(phone, "gift123");
        return phone;
    }
}
