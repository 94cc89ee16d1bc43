package com.valnofen.wankegame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.network.callback.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import portalserver.PortalServer;

/** Opens the game, search and H5 pages through the app's own jumps against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameScreens {
    private static long seq = System.nanoTime() % 1_000_000_000L;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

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

    /** Ends the pages a test opened, so their listeners are gone before the next test. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        opened.add(c);
        return c.get();
    }

    protected static Activity host() {
        return open(FragmentActivity.class, null);
    }

    /** Builds the page that from started, which must be a cls, and waits for its requests. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // As on a phone, answers come after the first frames: they are held until the page is laid out.
        CountDownLatch shown = new CountDownLatch(1);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try {
                shown.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            T a = open(cls, i);
            // The pass a phone makes again once window insets arrive (a CoordinatorLayout measures
            // its scrolling child only then).
            relayout(a.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return a;
        } finally {
            OkGo.getInstance().setOkHttpClient(client);
            shown.countDown();
            settle();
        }
    }

    private static void relayout(View v) {
        v.requestLayout();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) relayout(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Waits until no request is under way and the answers, and the requests they lead to, are handled. */
    protected static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            PortalTestSupport.idleUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: a list may ask for its next page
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
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String shown(Activity a) {
        return PortalTestSupport.shownText(a.getWindow().getDecorView());
    }

    /** Shows page i of a's tab pager and returns its view once its list has come. */
    protected static View tabView(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** What page i of a's tab pager shows. */
    protected static String tab(Activity a, int i) {
        return PortalTestSupport.shownText(tabView(a, i));
    }

    /** The added fragment of that class in a. */
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Row i (0 = first item after the headers) of a list. */
    protected static View row(RecyclerView list, int i) {
        int headers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(headers + i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    /** Registers a fresh phone through GameApi (SMS code from the stand-in) and logs it in. */
    protected static void loginNewUser() {
        String phone = String.format("15%09d", seq++ % 1_000_000_000L);
        Activity a = host();
        GameApi.sendMobileCode(a, phone, null);
        settle();
        GameApi.register(a, phone, "game123", PortalServer.lastCode(phone), null);
        settle();
        GameApi.login(a, phone, "game123", new ResultCallback<BaseResponseModel<LoginInfoModel>>() {
            @Override
            public void onSuccess(Response<BaseResponseModel<LoginInfoModel>> r) {
                UserManager.getInstance().setLoginInfo(r.body().getData());
            }
        });
        settle();
        assertTrue(UserManager.getInstance().hasId());
    }
}
