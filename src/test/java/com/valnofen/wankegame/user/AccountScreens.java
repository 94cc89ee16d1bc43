package com.valnofen.wankegame.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ScreenTestBase;
import com.valnofen.wankegame.manager.event.object.BindMobileEvent;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.ui.act.base.BaseContainerActivity;
import com.valnofen.wankegame.util.PageJumper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import portalserver.PortalServer;

/**
 * Drives the account pages against the server stand-in: opens them through PageJumper, types into
 * their fields, taps their buttons and waits for the answer.
 */
public abstract class AccountScreens extends ScreenTestBase {
    static final String CODE_SENT = "短信验证码已发送到您的手机,请注意查收";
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

    @Before
    public void record() {
        EventBus.getDefault().register(recorder);
    }

    @After
    public void stopRecording() {
        EventBus.getDefault().unregister(recorder);
    }

    /** Pauses and resumes a page, as on coming back to it. */
    protected void resume(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().resume();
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

    /** Clicks and waits for the toast this brings or for the page to close; returns the toast. */
    protected static String tap(Activity a, int id) {
        return tap(a, a.findViewById(id));
    }

    protected static String tap(Activity a, View v) {
        click(v);
        PortalTestSupport.idleUntil(() -> toast() != null || a.isFinishing());
        return toast();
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
