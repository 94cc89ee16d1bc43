package com.valnofen.wankegame.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.okgo.OkGo;
import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.object.BindMobileEvent;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.ui.act.base.BaseContainerActivity;
import com.valnofen.wankegame.util.PageJumper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import portalserver.PortalServer;

/**
 * Drives the account pages against the server stand-in: opens them through PageJumper, types into
 * their fields, taps their buttons and waits for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountScreens {
    static final String CODE_SENT = "短信验证码已发送到您的手机,请注意查收";
    private static long seq = System.currentTimeMillis() % 1_000_000_000L;

    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected final List<Object> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();

    public class Recorder {
        @Subscribe
        public void on(LoginEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(BindMobileEvent e) {
            events.add(e);
        }
    }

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
        LSApplication.preferences = null; // still holds the store of an earlier test's Application
        UserManager.getInstance().clearLoginInfo();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(recorder);
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** A phone number no test has used yet. */
    protected static synchronized String newPhone() {
        return String.format("17%09d", seq++ % 1_000_000_000L);
    }

    protected Activity host() {
        return track(Robolectric.buildActivity(Activity.class));
    }

    /** Runs jump (a PageJumper call) from a blank activity and builds the page it started. */
    protected Activity open(Consumer<Activity> jump) {
        Activity from = host();
        jump.accept(from);
        return build(from);
    }

    /** Builds the page that from has started. */
    protected Activity build(Activity from) {
        Intent i = next(from);
        try {
            return track(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity track(ActivityController<? extends Activity> c) {
        opened.add(c.setup());
        return c.get();
    }

    /** Pauses and resumes a page, as on coming back to it. */
    protected void resume(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().resume();
    }

    protected static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started", i);
        return i;
    }

    /** "Activity:Fragment" (simple names) of the page that from started. */
    protected static String page(Activity from) {
        Intent i = next(from);
        return simple(i.getComponent().getClassName()) + ":" + simple(i.getStringExtra(BaseContainerActivity.EXTRA_FRAGMENT_NAME));
    }

    private static String simple(String name) {
        return name == null ? null : name.substring(name.lastIndexOf('.') + 1);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(View v) {
        ShadowToast.reset();
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks and waits for the toast this brings or for the page to close; returns the toast. */
    protected static String tap(Activity a, int id) {
        return tap(a, a.findViewById(id));
    }

    protected static String tap(Activity a, View v) {
        click(v);
        PortalTestSupport.idleUntil(() -> toast() != null || a.isFinishing());
        return toast();
    }

    /** Text of the last toast (ToastUtil's own view or a plain one), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast_msg);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until no request is under way and its answer has been handled. */
    protected static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        PortalTestSupport.idleUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    /** Registers a fresh phone through the register page; returns the phone. */
    protected String register(String pwd) {
        String phone = newPhone();
        Activity a = open(PageJumper::openRegister);
        type(a, R.id.et_mobile, phone);
        assertEquals(CODE_SENT, tap(a, R.id.tv_get_code));
        type(a, R.id.et_code, PortalServer.lastCode(phone));
        type(a, R.id.et_password, pwd);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("注册成功", tap(a, R.id.btn_register));
        return phone;
    }

    /** Logs in through the login page; returns its toast ("登录成功" or the server's message). */
    protected String login(String account, String pwd) {
        Activity a = open(PageJumper::openLogin);
        type(a, R.id.et_account, account);
        type(a, R.id.et_password, pwd);
        return tap(a, R.id.btn_login);
    }

    /** A fresh user, registered and logged in. */
    protected String loggedIn() {
        String phone = register("secret1");
        assertEquals("登录成功", login(phone, "secret1"));
        return phone;
    }
}
