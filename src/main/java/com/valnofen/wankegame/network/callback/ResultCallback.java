/*
 * Base OkGo callback that turns the server's common status envelope into either a typed result or
 * a thrown exception, and maps every failure to user feedback. convertResponse reads the body once
 * as a string and checks its code through BaseStatusModel. It then parses the same string into T,
 * taken from the subclass's generic argument. onError receives those exceptions, along with
 * network failures, and chooses a toast or dialog by exception type. The Activity, when given,
 * hosts the dialogs and the page jumps.
 */
package com.valnofen.wankegame.network.callback;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;
import com.valnofen.wankegame.api.exception.AuthException;
import com.valnofen.wankegame.api.exception.DataException;
import com.valnofen.wankegame.api.exception.NetworkException;
import com.valnofen.wankegame.config.ErrorMessages;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.mvp.model.base.BaseStatusModel;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.util.PageJumper;
import com.valnofen.wankegame.util.ToastUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Description : 封装请求结果处理
 */

public abstract class ResultCallback<T> extends AbsCallback<T> {
    /**
     * Null when the no-arg constructor is used; the dialog branches of onError pass it on as it
     * is.
     */
    protected Activity activity;

    /**
     * activity 绑定当前请求界面的activity
     */
    public ResultCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * 不绑定activity的回调
     */
    public ResultCallback() {

    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        //这里不管是服务器还是自身的问题都可以获取
        Throwable exception = response.getException();
        LogUtils.logError("OKGo", "exception:" + exception.getClass().getSimpleName() + ":" + exception.getMessage());
        // DNS lookup failures and refused connections share one fixed toast; each later branch
        // also shows its own fixed text.
        if (exception instanceof UnknownHostException
                || exception instanceof ConnectException) {

            ToastUtil.showToast("\u7f51\u7edc\u51fa\u9519,\u8bf7\u7a0d\u540e\u518d\u8bd5");
        } else if (exception instanceof SocketTimeoutException) {

            ToastUtil.showToast("\u8bf7\u6c42\u8d85\u65f6,\u8bf7\u7a0d\u540e\u518d\u8bd5");
        } else if (exception instanceof HttpException) {

            ToastUtil.showToast("\u670d\u52a1\u5668\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
        } else if (exception instanceof JsonSyntaxException) {

            ToastUtil.showToast("\u6570\u636e\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
        } else if (exception instanceof NetworkException) {

            // Only this branch shows the server's own message, which convertResponse or
            // ModelCallback put into the exception.
            ToastUtil.showToast(exception.getMessage());
        } else if (exception instanceof DataException) {
            //登录过期
            EventManager.sendUserInfoEvent(new LoginEvent(LoginEvent.TYPE_LOGOUT));
            // Right after the logout event, login info is cleared before the dialog shows. The
            // session therefore ends whether or not the user taps through to the login page.
            UserManager.getInstance().clearLoginInfo();
            DialogUtils.showDialog(activity, exception.getMessage(), "\u91cd\u65b0\u767b\u5f55", (dialog, which) -> {
                dialog.dismiss();
                PageJumper.openLogin(activity);
            });
        } else if (exception instanceof AuthException) {
            //未设置手机号
            DialogUtils.showDialog(activity, "\u60a8\u7684\u8d26\u53f7\u5c1a\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\u7801\uff0c\u7ed1\u5b9a\u540e\u624d\u80fd\u9886\u53d6\u793c\u5305~", "\u53bb\u7ed1\u5b9a", (dialog, which) -> {
                // AuthException comes from the unbound-mobile code; the button closes the dialog
                // and opens the bind-mobile page.
                dialog.dismiss();
                PageJumper.openBindMobile(activity);
            });
        } else {
            // Any other exception ends here, including the IllegalStateException thrown by
            // convertResponse for a missing generic argument.
            ToastUtil.showToast("\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u7a0d\u540e\u518d\u8bd5");

        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The body is read into one string that both Gson parses reuse, because a response body
        // stream can be consumed only once.
        String oriData = response.body().string();

        com.google.gson.Gson gson = new com.google.gson.Gson();
        //直接将服务器返回的数据封装成 BaseStatusModel 基类，因为所有的数据头就是基类的字段
        BaseStatusModel serverModel = gson.fromJson(oriData, BaseStatusModel.class);
        //code = 1表示 成功
        int code = serverModel.getCode();
        // A non-OK code never reaches T parsing. Login-expired becomes DataException, unbound
        // mobile becomes AuthException, and any other code becomes NetworkException with the
        // server message; each one ends up in onError.
        if (code != ErrorMessages.RESULT_OK) {
            //其他错误 服务器返回什么错误,你就弹什么Toast

            if (serverModel.getCode() == ErrorMessages.ERROR_CODE_LOGIN_EXPIRED) {//登录过期专属回复码
                throw new DataException(serverModel.getMessage());
            } else if (serverModel.getCode() == ErrorMessages.ERROR_CODE_MOBILE_UNBOUND) {
                throw new AuthException(serverModel.getMessage());
            } else {
                throw new NetworkException(serverModel.getMessage());
            }
        }

        //如果对象是BaseResponseModel，会把数据data里面的东西放在里面
        Type genType = getClass().getGenericSuperclass();
        // T comes from the subclass declaration, so callbacks must be anonymous or named
        // subclasses with a concrete argument, e.g. new
        // ResultCallback<BaseResponseModel<User>>(activity){...}.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];

        // T must itself be parameterized: ResultCallback<User> is rejected here, while
        // ResultCallback<List<User>> passes.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("\u6ca1\u6709\u586b\u5199\u6cdb\u578b\u53c2\u6570");
        }
        //返回泛型参数的实际类型 BaseMode/Object
        Type rawType = ((ParameterizedType) type).getRawType();
        //返回泛型参数的第一个实际类型 List/Object/User
        Type realType = ((ParameterizedType) type).getActualTypeArguments()[0];

        if (response.body() == null) {
            return null;
        }else if (rawType != BaseResponseModel.class) {
            //不是BaseResponseModel，直接整体解析
            //noinspection unchecked
            T t = gson.fromJson(oriData, type);
            // Non-envelope types are parsed from the whole string, e.g. for List<User> the raw
            // type is List, and the top-level JSON is read as a list.
            response.close();
            return t;
        } else {
            //泛型参数为Void，说明没有data数据
            if (realType == Void.class) {
                // BaseResponseModel<Void> declares no data, so a successful status-only response
                // gives the callback null.
                return null;
            } else {
                //处理真实数据
                //noinspection unchecked
                T t = gson.fromJson(oriData, type);
                // The full envelope is parsed into BaseResponseModel<X>, and Gson fills its data
                // field as X from the type argument.
                response.close();
                
                return t;
            }
        }
    }
}
