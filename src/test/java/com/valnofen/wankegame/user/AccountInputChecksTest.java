/*
 * Feeds invalid input to each account form and checks the toast that rejects it, form by form. The
 * forms are login, register, password retrieval, password change, phone binding and change, and
 * real-name submission. The expect helper types id and text pairs, taps one button, and asserts
 * the toast while the page stays open. Fields keep their text between calls, so each call only
 * changes what the next check needs. Some cases pass the local checks and reach the server, whose
 * messages come back as toasts, while the recorded events and the stored login show that failed
 * attempts change nothing.
 */
package com.valnofen.wankegame.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.util.PageJumper;

import org.junit.Test;

/** The checks each account form makes before and after asking the server. */
public class AccountInputChecksTest extends AccountScreens {
    /**
     * Toast texts shared by several forms, compared exactly.
     */
    private static final String NO_PHONE = "请输入手机号码", BAD_PHONE = "请输入正确的手机号码", NO_CODE = "请输入短信验证码",
            NO_PWD = "请输入密码", PWD_LENGTH = "密码长度为6-16位", MISMATCH = "两次密码输入不一致";

    /** Fills the fields (id, text pairs), taps button and checks the toast; the page stays open. */
    private static void expect(String toast, Activity a, int button, Object... fields) {
        // fields alternates view ids and texts. An odd count throws on the last index, and a
        // swapped pair fails a cast.
        for (int i = 0; i < fields.length; i += 2) type(a, (Integer) fields[i], (String) fields[i + 1]);
        assertEquals(toast, tap(a, button));
        // A refused submit must leave the page open, because the next expect call on the same page
        // depends on it.
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginForm() {
        Activity a = open(PageJumper::openLogin);
        expect("请输入账号", a, R.id.btn_login, R.id.et_account, "", R.id.et_password, "secret1");
        expect(NO_PWD, a, R.id.btn_login, R.id.et_account, "demo", R.id.et_password, "");
        // Lengths 5 and 17 sit just outside the 6 to 16 range the toast names.
        expect(PWD_LENGTH, a, R.id.btn_login, R.id.et_password, "12345");
        expect(PWD_LENGTH, a, R.id.btn_login, R.id.et_password, "12345678901234567");
        // Nothing got past the checks, so no login was stored and no event was sent.
        assertFalse(UserManager.getInstance().hasId());
        assertTrue(events.isEmpty());
    }

    @Test
    public void registerForm() {
        Activity a = open(PageJumper::openRegister);
        // With no field filled, the code button asks for a phone number.
        expect(NO_PHONE, a, R.id.tv_get_code);
        // A ten-digit number and an eleven-digit number starting with 2 both count as wrong.
        expect(BAD_PHONE, a, R.id.tv_get_code, R.id.et_mobile, "1380013800");
        expect(BAD_PHONE, a, R.id.btn_register, R.id.et_mobile, "23800138000");
        expect(NO_CODE, a, R.id.btn_register, R.id.et_mobile, newPhone());
        expect(PWD_LENGTH, a, R.id.btn_register, R.id.et_code, "123456", R.id.et_password, "123");
        // Every field now passes, so only the unticked agreement box is left to refuse the submit.
        expect("请勾选用户协议", a, R.id.btn_register, R.id.et_password, "secret1");
        // The refused code requests left the code button enabled.
        assertTrue(a.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void retrievePasswordForm() {
        Activity a = open(PageJumper::openPasswordRetrieve);
        expect(BAD_PHONE, a, R.id.tv_get_code, R.id.et_mobile, "138");
        expect(NO_CODE, a, R.id.btn_ok, R.id.et_mobile, newPhone());
        expect(NO_PWD, a, R.id.btn_ok, R.id.et_code, "123456");
        expect(MISMATCH, a, R.id.btn_ok, R.id.et_password, "secret1", R.id.et_confirm_password, "secret2");
        // With matching passwords the form reaches the server, which refuses a number that was
        // never registered.
        expect("This phone number is not registered", a, R.id.btn_ok, R.id.et_confirm_password, "secret1");
    }

    @Test
    public void modifyPasswordForm() {
        loggedIn();
        Activity a = open(PageJumper::openPasswordModify);
        expect("请输入旧密码", a, R.id.btn_confirm);
        expect("请输入新密码", a, R.id.btn_confirm, R.id.et_old_password, "secret1");
        expect("请输入确认密码", a, R.id.btn_confirm, R.id.et_new_password, "secret2");
        // The confirmation differs only in letter case, so the match is case sensitive.
        expect(MISMATCH, a, R.id.btn_confirm, R.id.et_confirm_new_password, "Secret2");
        // Changing the old password and correcting the confirmation lets the request through to
        // the server's old-password check.
        expect("Wrong old password", a, R.id.btn_confirm, R.id.et_old_password, "secret9", R.id.et_confirm_new_password, "secret2");
    }

    @Test
    public void bindAndChangePhoneForms() {
        String phone = loggedIn();
        Activity a = open(PageJumper::openBindMobile);
        expect(BAD_PHONE, a, R.id.tv_get_code, R.id.et_mobile, "1234");
        // A missing code is refused without a word on this page.
        type(a, R.id.et_mobile, newPhone());
        click(a.findViewById(R.id.btn_ok));
        assertNull(toast());
        // Any code gets past the local check here, and the server refuses it.
        expect("Wrong SMS code", a, R.id.btn_ok, R.id.et_code, "000000");

        a = open(PageJumper::openChangeBindMobile);
        // The old number is checked first, ahead of the new number and code that are already
        // filled.
        expect("请输入旧手机号码", a, R.id.btn_ok, R.id.et_new_mobile, newPhone(), R.id.et_code, "000000");
        expect(BAD_PHONE, a, R.id.btn_ok, R.id.et_old_mobile, phone, R.id.et_new_mobile, "12");
        expect(NO_CODE, a, R.id.btn_ok, R.id.et_new_mobile, newPhone(), R.id.et_code, "");
        expect("The old phone number is wrong", a, R.id.btn_ok, R.id.et_old_mobile, newPhone(), R.id.et_code, "000000");
        // Every attempt failed, so the stored mobile is unchanged and the only event is the login
        // from loggedIn.
        assertEquals(phone, UserManager.getInstance().getLoginInfo().getMobile());
        assertEquals(1, events.size());
    }

    @Test
    public void realNameFormAndMissingInfo() {
        loggedIn();
        Activity a = open(PageJumper::openAuthentic);
        expect("请输入姓名", a, R.id.btn_ok, R.id.et_id, "11010119900307123X");
        // Latin letters and a single Chinese character are both refused as names. A two-part name
        // with a middle dot passes and moves on to the ID check.
        expect("请输入正确的中文姓名", a, R.id.btn_ok, R.id.et_name, "Zhang San");
        expect("请输入正确的中文姓名", a, R.id.btn_ok, R.id.et_name, "张");
        expect("请输入身份证号码", a, R.id.btn_ok, R.id.et_name, "阿依·古丽", R.id.et_id, "");
        // A five-digit ID passes the local check and is refused by the server.
        expect("Please enter a valid name and ID card number", a, R.id.btn_ok, R.id.et_id, "12345");
        assertFalse(UserManager.getInstance().isAuthenticated());

        // With no real name submitted, the info page toasts the server's message and shows its
        // load-failure state.
        Activity info = open(PageJumper::openAuthenticInfo);
        assertEquals("Real-name info not submitted", toast());
        assertEquals("加载失败，点击重试\n", PortalTestSupport.shownText(info.findViewById(R.id.stateView)));
    }
}
