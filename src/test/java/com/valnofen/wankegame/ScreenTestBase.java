package com.valnofen.wankegame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import portalserver.PortalServer;

/** Opens the app's pages through its own jumps against the server stand-in, logged out at the start. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    private static long seq = System.nanoTime() % 1_000_000_000L;
    protected static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        PortalTestSupport.startServer();
    }

    @Before
    public void loggedOut() throws Exception {
        // ButterKnife's click guard is static: a click at the end of an earlier test leaves it shut.
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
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

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        opened.add(c);
        return c.get();
    }

    protected static Activity host() {
        return open(FragmentActivity.class, null);
    }

    /** Runs jump (a PageJumper call) from a blank activity and builds the page it started. */
    protected static Activity open(Consumer<Activity> jump) {
        Activity from = host();
        jump.accept(from);
        return build(from);
    }

    /** Builds the page that from started, and waits for its requests. */
    protected static Activity build(Activity from) {
        return start(next(from));
    }

    protected static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", i);
        return i;
    }

    protected static Activity start(Intent i) {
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
            Activity a = open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
            // The pass a phone makes again once window insets arrive (a CoordinatorLayout measures
            // its scrolling child only then).
            relayout(a.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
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
        ShadowToast.reset();
        assertTrue(v.performClick());
        settle();
    }

    protected static void dialogClick() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    /** Text of the last toast (ToastUtil's own view or a plain one), or null. */
    protected static String toast() {
        ShadowLooper.idleMainLooper();
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast_msg);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The added fragment of that class in a, or in the fragments it holds. */
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        F f = fragment(a.getSupportFragmentManager(), cls);
        if (f == null) throw new AssertionError("no " + cls.getSimpleName());
        return f;
    }

    private static <F extends Fragment> F fragment(FragmentManager fm, Class<F> cls) {
        for (Fragment f : fm.getFragments()) {
            F found = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Row i (0 = first item after the headers) of a list. */
    protected static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + i);
        assertNotNull("no row " + i, h);
        return h.itemView;
    }

    /** A phone number no test has used yet. */
    protected static synchronized String newPhone() {
        return String.format("17%09d", seq++ % 1_000_000_000L);
    }

    /** Logs in through GameApi as the app's login page does. */
    protected static void loginByApi(String user, String pwd) {
        GameApi.login(host(), user, pwd, new ResultCallback<BaseResponseModel<LoginInfoModel>>() {
            @Override
            public void onSuccess(Response<BaseResponseModel<LoginInfoModel>> r) {
                UserManager.getInstance().setLoginInfo(r.body().getData());
            }
        });
        settle();
        assertTrue(UserManager.getInstance().hasId());
    }

    /** Registers a fresh phone through GameApi (SMS code from the stand-in) and logs it in; returns the phone. */
    protected static String loginNewPhone() {
        String phone = newPhone();
        Activity a = host();
        GameApi.sendMobileCode(a, phone, null);
        settle();
        GameApi.register(a, phone, "secret1", PortalServer.lastCode(phone), null);
        settle();
        loginByApi(phone, "secret1");
        return phone;
    }
}
