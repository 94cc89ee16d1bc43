/*
 * Runs complete account jobs against the PortalServer: register with an SMS code, log in and out,
 * retrieve and change a password, change and bind a phone, and submit a real name. AccountScreens
 * drives the pages and records LoginEvent and BindMobileEvent in order. PortalServer.lastCode
 * reads the code sent to a phone. Each job is checked by the toast its page shows and by its
 * effect on stored state: the login held by UserManager and its preferences file, and which
 * credentials still work afterwards.
 */
package com.valnofen.wankegame.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.object.BindMobileEvent;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;

import java.lang.reflect.Field;

import portalserver.PortalServer;

public class AccountJobsTest extends AccountScreens {


    /**
     * The old password is tried first and must fail before the new one logs in, which leaves that
     * user logged in.
     */
    private void assertLogin(String phone, String good, String bad) {
        assertEquals("Wrong account or password", login(phone, bad));
        assertEquals("登录成功", login(phone, good));
    }

    @Test
    public void loginIsStoredAcrossRunsAndLogoutClearsIt() throws Exception {
        String phone = register("secret1");
        // A wrong password neither stores a login nor sends an event.
        assertEquals("Wrong account or password", login(phone, "secret9"));
        assertFalse(UserManager.getInstance().hasId());
        assertTrue(events.isEmpty());

        assertEquals("登录成功", login(phone, "secret1"));
        assertTrue(((LoginEvent) events.get(0)).isLoginEvent());
        String id = UserManager.getInstance().getLoginInfo().getId();
        // The login is saved under the loginInfo key of the xianpipa preferences file, so finding
        // the phone there shows it was written.
        assertTrue(app().getSharedPreferences("xianpipa", Context.MODE_PRIVATE)
                .getString("loginInfo", "").contains(phone));
        // A new run: no UserManager, no store object; the file still has the login.
        Field instance = UserManager.class.getDeclaredField("instance");
        // Clearing the private singleton field and the static preferences makes the next
        // getInstance rebuild both from the file.
        instance.setAccessible(true);
        instance.set(null, null);
        LSApplication.preferences = null;
        LoginInfoModel again = UserManager.getInstance().getLoginInfo();
        assertEquals(id, again.getId());
        assertEquals(phone, again.getUsername());

        // Logging out needs the confirm dialog. After it the page closes, the login is gone, and a
        // logout follows the login as the second event.
        Activity safety = open(PageJumper::openSafetySetting);
        click(safety.findViewById(R.id.btn_logout));
        dialogClick();
        assertTrue(safety.isFinishing());
        assertFalse(UserManager.getInstance().hasId());
        assertTrue(((LoginEvent) events.get(1)).isLogoutEvent());
    }

    @Test
    public void registerWithTheSmsCode() {
        String phone = newPhone();
        Activity a = open(PageJumper::openRegister);
        type(a, R.id.et_mobile, phone);
        type(a, R.id.et_password, "secret1");
        // Ticking the agreement now lets the register button pass its local checks later.
        a.findViewById(R.id.checkbox).performClick();
        assertEquals(CODE_SENT, tap(a, R.id.tv_get_code));
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        // After sending, the button counts down in seconds. The pattern accepts 110s to 129s,
        // allowing for time that has already passed.
        assertTrue(text(a, R.id.tv_get_code).matches("1[12]\\ds"));

        // Prefixing the real code makes a wrong one, which must be refused before the real code is
        // typed.
        type(a, R.id.et_code, "x" + PortalServer.lastCode(phone));
        assertEquals("Wrong SMS code", tap(a, R.id.btn_register));
        assertFalse(a.isFinishing());
        type(a, R.id.et_code, PortalServer.lastCode(phone));
        assertEquals("注册成功", tap(a, R.id.btn_register));
        // Success closes the page, and the new account then logs in with its password.
        assertTrue(a.isFinishing());
        assertEquals("登录成功", login(phone, "secret1"));
    }

    @Test
    public void retrievedAndChangedPasswordsReplaceTheOld() {
        String phone = register("first11");
        Activity a = open(PageJumper::openPasswordRetrieve);
        type(a, R.id.et_mobile, phone);
        assertEquals(CODE_SENT, tap(a, R.id.tv_get_code));
        type(a, R.id.et_code, PortalServer.lastCode(phone));
        type(a, R.id.et_password, "second2");
        type(a, R.id.et_confirm_password, "second2");
        // Retrieval closes the page. Afterwards the new password works and the old one fails.
        assertEquals("找回成功,请重新登录", tap(a, R.id.btn_ok));
        assertTrue(a.isFinishing());
        assertLogin(phone, "second2", "first11");

        // Changing a password needs a login, which the last login in assertLogin provides.
        a = open(PageJumper::openPasswordModify);
        type(a, R.id.et_old_password, "second2");
        type(a, R.id.et_new_password, "third33");
        type(a, R.id.et_confirm_new_password, "third33");
        assertEquals("修改成功", tap(a, R.id.btn_confirm));
        assertTrue(a.isFinishing());
        assertLogin(phone, "third33", "second2");
    }

    @Test
    public void changeAndBindPhoneUpdateTheStoredLogin() {
        String phone = loggedIn();
        // Drops the login event from loggedIn, so the event indexes below start at the phone
        // change.
        events.clear();
        Activity safety = open(PageJumper::openSafetySetting);
        // The safety page masks the phone as its first three digits, four stars, then the digits
        // from index 7, so 13800138000 shows as 138****8000.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(safety, R.id.tv_bind_mobile_tips));
        assertEquals("更换手机号", text(safety, R.id.tv_bind_mobile));

        click(safety.findViewById(R.id.ll_bind_mobile));
        Activity change = build(safety);
        String second = newPhone();
        type(change, R.id.et_old_mobile, phone);
        type(change, R.id.et_new_mobile, second);
        assertEquals(CODE_SENT, tap(change, R.id.tv_get_code));
        type(change, R.id.et_code, PortalServer.lastCode(second));
        assertEquals("换绑成功", tap(change, R.id.btn_ok));
        assertEquals(second, UserManager.getInstance().getLoginInfo().getMobile());
        assertTrue(events.get(0) instanceof BindMobileEvent);
        // The safety page, still open underneath, already shows the new number without being
        // resumed.
        assertEquals(second.substring(0, 3) + "****" + second.substring(7), text(safety, R.id.tv_bind_mobile_tips));

        Activity bind = open(PageJumper::openBindMobile);
        String third = newPhone();
        type(bind, R.id.et_mobile, third);
        assertEquals(CODE_SENT, tap(bind, R.id.tv_get_code));
        type(bind, R.id.et_code, PortalServer.lastCode(third));
        assertEquals("绑定成功", tap(bind, R.id.btn_ok));
        assertEquals(third, UserManager.getInstance().getLoginInfo().getMobile());
        // Binding sent a second event after the phone change.
        assertEquals(2, events.size());
        // The bound number now works as a login name with the original password.
        assertEquals("登录成功", login(third, "secret1"));
    }

    @Test
    public void realNameSubmitThenInfo() {
        loggedIn();
        Activity a = open(PageJumper::openAuthentic);
        type(a, R.id.et_name, "张三丰");
        type(a, R.id.et_id, "11010119900307123X");
        assertEquals("认证成功", tap(a, R.id.btn_ok));
        assertTrue(UserManager.getInstance().isAuthenticated());
        // The authenticated flag is also in the stored login, not only in UserManager's answer.
        assertTrue(LSApplication.getPreferences().getLoginInfo().isAuthentic());

        Activity info = open(PageJumper::openAuthenticInfo);
        assertEquals("姓名：张三丰", text(info, R.id.tv_name));
        assertEquals("身份证号码:11010119900307123X", text(info, R.id.tv_id));
    }
}
