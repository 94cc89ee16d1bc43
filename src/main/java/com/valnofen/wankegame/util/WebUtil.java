/*
 * Moves cookies between the HTTP client and WebView and converts between query strings and maps.
 * syncCookies copies the cookies in OkGo's store that apply to one url into the WebView
 * CookieManager, and clearCookies removes every WebView cookie. parseQueryParams and buildQuery
 * are standalone string helpers; buildQuery(params) leaves values unencoded.
 */
package com.valnofen.wankegame.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class WebUtil {
    public static void clearCookies(Context context) {
        // createInstance must run before the CookieManager is used on older platforms.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 将OkGo中保存的Cookie同步到WebView
     *
     * @param url 要设置cookie的网址
     */
    @SuppressWarnings("deprecation")
    public static void syncCookies(Context context, String url) {

        // Only the cookies in the OkGo store that match the given url are set on it.
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().getAllCookie();
        HttpUrl httpUrl = HttpUrl.parse(url);

        CookieSyncManager.createInstance(context);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Session cookies already in the WebView are cleared for all sites before the matching
        // ones are added.
        manager.removeSessionCookie();
        for (int i = 0; i < cookies.size(); i++) {
            // HttpUrl.parse returns null for a url it cannot parse, and then no cookie is set,
            // though session cookies were still removed above.
            if (httpUrl != null && cookies.get(i).matches(httpUrl)) {
                // Cookie.toString gives the cookie in Set-Cookie header form.
                manager.setCookie(url, cookies.get(i).toString());
            }
        }
        // Writes the cookie changes to persistent storage.
        CookieSyncManager.getInstance().sync();
    }

    public static Map<String, String> parseQueryParams(String queryRawString) {
        Map<String, String> params = new HashMap<>();

        String result = queryRawString;
        // Input without "?" gives an empty map. Example: "a.html?&x=1&y=2" becomes "x=1&y=2", and
        // "a.html?x=1" becomes "x=1".
        int index = result.indexOf("?");
        if (index >= 0) {
            if (result.contains("?&")) {
                result = result.substring(index + 2);
            } else if (result.contains("?")) {
                result = result.substring(index + 1);
            } else {
                return params;
            }

            for (String token : result.split("&")) {
                // Tokens without "=", or with nothing after it, are skipped. "a=b=c" stores only
                // "b" for "a". A repeated key keeps its last value. Values are not URL-decoded.
                String[] splitToken = token.split("=");
                if (splitToken.length >= 2)
                    params.put(splitToken[0], splitToken[1]);
            }
        }
        return params;
    }


    public static String buildQuery(Map<String, String> params) {
        return buildQuery(params, false);
    }

    public static String buildQuery(Map<String, String> params, boolean encodeValue) {
        // Entries come out in the map's iteration order. Keys are always URL-encoded; a null value
        // yields "key=" with nothing after it.
        StringBuilder urlBuilder = new StringBuilder("");
        String paramsEncoding = "UTF-8";
        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> urlParams = iterator.next();
                urlBuilder.append(URLEncoder.encode(urlParams.getKey(), paramsEncoding));
                urlBuilder.append('=');
                if (urlParams.getValue() != null) {
                    if (encodeValue) {
                        // URLEncoder turns a space into "+", so {a: "x y"} gives "a=x+y" here and
                        // "a=x y" when encodeValue is false.
                        urlBuilder.append(URLEncoder.encode(urlParams.getValue(), paramsEncoding));
                    } else {
                        urlBuilder.append(urlParams.getValue());
                    }
                }
                if (iterator.hasNext()) {
                    urlBuilder.append('&');
                }
            }
        } catch (UnsupportedEncodingException uee) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }

        return urlBuilder.toString();
    }
}
