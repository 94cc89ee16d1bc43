// Stand-in for OkGo 3 (com.lzy.okgo), which no registry here serves: only the members this project calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** onStart runs before the request is sent, convertResponse on OkHttp's thread, the rest on the main thread. */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** The cause is response.getException(): an IOException, an HttpException or what convertResponse threw. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
