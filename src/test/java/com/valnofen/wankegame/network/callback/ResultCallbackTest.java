/*
 * Checks what the user is shown when a request fails, through real gift and list screens and
 * through direct HttpClient calls against the PortalServer. It extends GiftScreens to open pages,
 * click, and read toasts and dialogs, and it subscribes itself on the default EventBus to catch
 * LoginEvents. Server error codes are provoked by a stale stored login or by requests the server
 * refuses. Network errors come from a stopped server, a malformed query, a non-JSON page, a
 * callback with no type argument, and a shortened read timeout. The failure helper sends one
 * request and returns the toast it leaves.
 */
package com.valnofen.wankegame.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valnofen.wankegame.PortalTestSupport;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.api.HttpClient;
import com.valnofen.wankegame.config.ApiUrls;
import com.valnofen.wankegame.gift.GiftScreens;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.GiftListModel;
import com.valnofen.wankegame.mvp.model.LoginInfoModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.util.PageJumper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import portalserver.PortalServer;

public class ResultCallbackTest extends GiftScreens {
    /**
     * Filled by on() only while this test is registered with EventBus, and serverCodes limits that
     * to the click.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void on(LoginEvent e) {
        events.add(e);
    }

    /**
     * Stores a login whose token the server does not know, so the next request that needs a login
     * is answered with the unknown-token code.
     */
    private static void staleLogin() {
        UserManager.getInstance().setLoginInfo(new Gson().fromJson("{\"id\":\"1\",\"token_string\":\"stale\"}", LoginInfoModel.class));
    }

    /** Code 1000 (unknown token) logs out and offers login again; another code toasts the server's message. */
    @Test
    public void serverCodes() {
        staleLogin();
        Activity page = open(a -> PageJumper.openGiftDetail(a, "4"));
        // Registration happens after the page opens, so only events caused by the click are
        // counted. The finally block stops a failed click from leaving this object subscribed for
        // later tests.
        EventBus.getDefault().register(this);
        try {
            click(header(page).findViewById(R.id.button));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event is expected, a logout: the callback cleared the stored login because
        // of the stale token.
        assertTrue(events.size() == 1 && events.get(0).isLogoutEvent());
        assertFalse(UserManager.getInstance().hasId());
        assertEquals("Login expired, please log in again", dialogText(R.id.message));
        assertEquals("\u91cd\u65b0\u767b\u5f55", dialogText(R.id.positiveButton));
        dialogClick();
        assertEquals("LoginFragment 登录", page(next(page)));

        // With a fresh login, the same button on another gift reaches a normal server answer, here
        // an error message shown as a toast.
        loginNewPhone();
        page = open(a -> PageJumper.openGiftDetail(a, "7"));
        click(header(page).findViewById(R.id.button));
        assertEquals("This gift has expired", toast());
    }

    /** Connection refused, timeout, HTTP 500, a non-JSON body and any other failure toast fixed texts. */
    @Test
    public void networkErrors() throws Exception {
        // The server is started and stopped at once, so its base URL no longer has anything
        // listening and the request fails to connect.
        PortalServer gone = new PortalServer().start(0);
        // base is the running server's URL, taken from the portal.base.url system property.
        String base = System.getProperty("portal.base.url"), dead = gone.getBaseUrl();
        gone.stop();
        assertEquals("\u7f51\u7edc\u51fa\u9519,\u8bf7\u7a0d\u540e\u518d\u8bd5", failure(dead + "app/gift/getgiftlist"));
        // The malformed percent escape in the query is what makes the server answer with a 500.
        assertEquals("\u670d\u52a1\u5668\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5", failure(base + "app/gift/getgiftlist?page=%zz")); // 500
        assertEquals("\u6570\u636e\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5", failure(base + "h5/1")); // HTML
        Activity a = host();
        // This request goes to the real gift list URL but still fails, and the toast it leaves
        // differs from those of the three URL cases above.
        HttpClient.getInstance().get(ApiUrls.GIFT_LIST_URL, new ResultCallback<GetGiftModel>(a) { // T without a type argument
            @Override
            public void onSuccess(Response<GetGiftModel> response) {
                fail();
            }
        });
        // settle lets the asynchronous request finish and its callback run before the toast is
        // read.
        settle();
        assertEquals("\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u7a0d\u540e\u518d\u8bd5", toast());

        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        PortalTestSupport.server().apkChunkDelayMs = 2000; // the body stalls longer than the read timeout
        // Builds a copy of the shared client with a 300 ms read timeout, so the 2000 ms chunk
        // delay trips it.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build());
        try {
            assertEquals("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5", failure(base + "files/com.example.farm.apk"));
        } finally {
            // Restores the original client and chunk delay even if the assertion fails, since both
            // are shared with every other test.
            OkGo.getInstance().setOkHttpClient(client);
            PortalTestSupport.server().apkChunkDelayMs = 0;
        }
    }

    /**
     * Sends a GET to url with a callback that fails the test on success, waits for the request to
     * end, and returns the toast the failure left.
     */
    private String failure(String url) {
        HttpClient.getInstance().get(url, new ResultCallback<BaseResponseModel<List<String>>>(host()) {
            @Override
            public void onSuccess(Response<BaseResponseModel<List<String>>> response) {
                fail(url);
            }
        });
        settle();
        return toast();
    }

    /** List screens: code 1000 shows the retry page (and logs out); after login a retry shows the empty page; another code toasts. */
    @Test
    public void listScreenCodes() {
        staleLogin();
        // Opening the mine sub page loads its list at once, so the logout and dialog happen
        // without any click.
        Activity mine = open(PageJumper::openMineSubPage);
        assertFalse(UserManager.getInstance().hasId());
        assertEquals("Login expired, please log in again", dialogText(R.id.message));
        View state = mine.findViewById(R.id.stateView);
        assertEquals("获取数据失败，点击刷新~\n", PortalTestSupport.shownText(state));

        loginNewPhone();
        // The click goes to the parent of the error text view, not the text itself.
        click((View) state.findViewById(R.id.tv_error_msg).getParent());
        assertEquals("暂无数据\n", PortalTestSupport.shownText(state));

        Activity a = host();
        // A gift id the server does not know returns a code other than 1000, so ModelCallback only
        // toasts the message.
        HttpClient.getInstance().getWithParamsFromActivity(a, ApiUrls.GIFT_INFO_URL, Collections.singletonMap("gift_id", "none"),
                new ModelCallback<GiftListModel>(a, GiftListModel.class) {
                    @Override
                    public void onSuccess(Response<GiftListModel> response) {
                        fail();
                    }
                });
        settle();
        assertEquals("Gift not found", toast());
    }
}
