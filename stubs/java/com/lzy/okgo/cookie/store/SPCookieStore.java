// Stand-in for OkGo 3 (com.lzy.okgo), which no registry here serves: only the members this project calls.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies in memory and in SharedPreferences, so they survive restarts (session cookies too).
 * Key: domain + path + "|" + name; value: the cookie in Set-Cookie form. Expired cookies are dropped.
 */
public class SPCookieStore {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new HashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The domain (key up to the path's '/') rebuilds the url the cookie is parsed against.
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('/'));
            Cookie cookie = Cookie.parse(HttpUrl.get("https://" + domain + "/"), String.valueOf(entry.getValue()));
            if (cookie != null && !expired(cookie)) cookies.put(entry.getKey(), cookie);
        }
    }

    private static boolean expired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /** A cookie replaces the one with the same domain, path and name; an expired one deletes it. */
    public synchronized void saveCookie(List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.domain() + cookie.path() + "|" + cookie.name();
            if (expired(cookie)) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.matches(url) && !expired(cookie)) list.add(cookie);
        }
        return list;
    }

    public synchronized List<Cookie> getAllCookie() {
        return new ArrayList<>(cookies.values());
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
        prefs.edit().clear().apply();
    }
}
