/*
 * Wraps OkGo in a lazily created singleton that configures one shared OkHttpClient and then sends
 * GET, POST and multipart upload requests whose results go to a ResultCallback. init must run once
 * with the Application before any request, because every method goes through the global OkGo
 * instance that init sets up. Each request except the one sent by get carries a tag: the callback,
 * an Activity or a Context. OkGo.cancelTag with that same object cancels it. Some methods also log
 * the URL with its params rendered as a query string before sending.
 */
package com.valnofen.wankegame.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.valnofen.wankegame.network.callback.ResultCallback;
import com.valnofen.wankegame.config.AppConfig;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.WebUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class HttpClient {
    /**
     * Used for the read, write and connect timeouts alike in init, in seconds.
     */
    private static final long TIMEOUT_SECONDS = 15; //超时时间
    /**
     * Null until the first getInstance call creates it.
     */
    private static HttpClient INSTANCE;


    /**
     * 双重校验锁单例模式
     *
     * @return HttpClient
     */
    public static HttpClient getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpClient.class) {
                // Second null check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new HttpClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 单例模式
     */
    private HttpClient() {

    }

    /**
     * Builds the client that every request shares. The cookie jar stores cookies through
     * SPCookieStore on the application context, so cookies are kept between requests and app
     * restarts, and no Activity is held.
     */
    public void init(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(application.getApplicationContext())));
        // Body-level logging is added only in debug builds, so release builds do not print full
        // request and response bodies.
        if (AppConfig.DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
            builder.addInterceptor(loggingInterceptor);
        }
        // OkGo is then set up with caching off and a retry count of 0, so each failed request
        // reaches its callback's onError once.
        final OkHttpClient okHttpClient = builder.build();
        //必须调用初始化
        OkGo.getInstance().init(application)
                .setOkHttpClient(okHttpClient)                          //建议设置OkHttpClient，不设置会使用默认的
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)     //缓存时间
                .setRetryCount(0);     //重试次数
    }


    /**
     * Sends params as form fields of a POST. It is tagged with the callback, so
     * cancelTag(callback) stops it.
     */
    public <T> void postWithParams(String url, Map<String, String> params, ResultCallback<T> callback) {
        // The query string is built only for the log line; the params themselves travel in the
        // request body.
        LogUtils.logError("OKGoUrl", url + "?" + WebUtil.buildQuery(params));
        OkGo.<T>post(url)                   //请求方式和请求url
                .tag(callback) //请求的 tag, 主要用于取消对应的请求
                .params(params)
                .execute(callback);
    }

    /**
     * POST with no params, tagged with the Activity so that cancelling by that Activity stops it
     * together with its other requests.
     */
    public <T> void postFromActivity(Activity activity, String url,
                                     ResultCallback<T> callback) {
        LogUtils.logError("OKGoUrl", "" + url);
        OkGo.<T>post(url)                   //请求方式和请求url
                .tag(activity) //请求的 tag, 主要用于取消对应的请求
                .execute(callback);
    }

    /**
     * Same as postWithParams, but tagged with the Context. ProgressCallback's dialog cancels by
     * its Activity, so passing that Activity here ties the request to the dialog.
     */
    public <T> void postFromContext(Context context, String url, Map<String, String> params,
                                    ResultCallback<T> callback) {
        LogUtils.logError("OKGoUrl", url + "?" + WebUtil.buildQuery(params));
        OkGo.<T>post(url)                   //请求方式和请求url
                .tag(context)
                .params(params)
                .execute(callback);
    }

    /**
     * Unlogged POST with no params, tagged with the callback.
     */
    public <T> void post(String url, ResultCallback<T> callback) {

        OkGo.<T>post(url)                   //请求方式和请求url
                .tag(callback)
                .execute(callback);
    }

    /**
     * Clears every cookie in the store set up by init, persisted ones included.
     */
    public void clearCookies() {
        // Reaches the store through OkGo's global cookie jar, so init must have run first.
        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
    }

    /**
     * OkGo appends params to the URL as query parameters for a GET; tagged with the callback.
     */
    public <T> void getWithParams(String url, Map<String, String> params,
                                  ResultCallback<T> callback) {

        OkGo.<T>get(url)                   //请求方式和请求url
                .tag(callback) //请求的 tag, 主要用于取消对应的请求
                .params(params)
                .execute(callback);
    }

    /**
     * Like getWithParams but tagged with the Activity.
     */
    public <T> void getWithParamsFromActivity(Activity activity, String url, Map<String, String> params,
                                              ResultCallback<T> callback) {

        OkGo.<T>get(url)                   //请求方式和请求url
                .tag(activity) //请求的 tag, 主要用于取消对应的请求
                .params(params)
                .execute(callback);
    }

    /**
     * Sets no tag, unlike every other request method here, so cancelTag cannot target it.
     */
    public <T> void get(String url, ResultCallback<T> callback) {

        OkGo.<T>get(url)
                .execute(callback);
    }

    /**
     * GET without params, tagged with the Activity.
     */
    public <T> void getFromActivity(Activity activity, String url, ResultCallback<T> callback) {

        OkGo.<T>get(url)
                .tag(activity)
                .execute(callback);
    }

    /**
     * file is a String, so it is sent as an ordinary multipart field named "file" next to params
     * rather than as file content.
     */
    public <T> void uploadFile(String url, Map<String, String> params, String file, ResultCallback<T> callback) {

        OkGo.<T>post(url)                   //请求方式和请求url
                .tag(callback) //请求的 tag, 主要用于取消对应的请求
                .isMultipart(true)
                .params("file", file)
                .params(params)
                .execute(callback);
    }

    /**
     * fileType is the multipart field name under which the File's content is sent; params follow
     * as text fields.
     */
    public <T> void uploadFileFromActivity(Activity activity, String url, Map<String, String> params, String fileType, File file, ResultCallback<T> callback) {

        OkGo.<T>post(url)                   //请求方式和请求url
                .tag(activity) //请求的 tag, 主要用于取消对应的请求
                .isMultipart(true)
                .params(fileType, file)
                .params(params)
                .execute(callback);
    }

    /**
     * Multipart POST tagged with the Context. Every file goes under the one repeated field name
     * "file[]".
     */
    public <T> void uploadFiles(Context context, String url, Map<String, String> params, List<File> files, ResultCallback<T> callback) {
        LogUtils.logError("OKGoUrl", url + "?" + WebUtil.buildQuery(params));
        PostRequest<T> request = OkGo.<T>post(url)                   //请求方式和请求url
                .tag(context) //请求的 tag, 主要用于取消对应的请求
                .isMultipart(true)
                .params(params);
        // With a null or empty list, only params are sent.
        if (files != null && files.size() > 0) {
            request.addFileParams("file[]", files);
        }
        request.execute(callback);
    }

}
