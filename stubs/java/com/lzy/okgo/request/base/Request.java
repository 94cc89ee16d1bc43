// Stand-in for OkGo 3 (com.lzy.okgo), which no registry here serves: only the members this project calls.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/** A request built step by step and sent with OkGo's OkHttp client; R is the concrete request type. */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    /** String params; a null value is left out. */
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** OkGo.cancelTag with an equal object cancels the request. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (value != null) params.put(key, value);
        return (R) this;
    }

    /** Sets the url (with its query) and the method and body. */
    protected abstract okhttp3.Request.Builder build(okhttp3.Request.Builder builder);

    /** Sends the request asynchronously; a non-2xx answer is an error with HttpException. */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final int retryCount = OkGo.getInstance().getRetryCount();
        okhttp3.Request request = build(new okhttp3.Request.Builder().tag(tag)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retries++ < retryCount) {
                    call.clone().enqueue(this);
                } else {
                    deliver(call, callback, null, e, null);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    if (!response.isSuccessful()) throw new HttpException(response);
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                deliver(call, callback, body, error, response);
            }
        });
    }

    // onSuccess or onError, then onFinish, on the main thread; a cancelled call gets none of them.
    private void deliver(Call call, Callback<T> callback, T body, Throwable error, okhttp3.Response raw) {
        MAIN.post(() -> {
            if (call.isCanceled()) return;
            Response<T> response = new Response<>(body, error, raw);
            if (error == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
