/*
 * Parses a response body with Gson into a response model. The target type comes from an explicit
 * Type, from a model Class, or else from the subclass's own generic argument. Only the Class path
 * checks the model's response code. It throws DataException for the login-expired code and
 * NetworkException for any other non-OK code, which ResultCallback.onError turns into the relogin
 * dialog or a toast.
 */
package com.valnofen.wankegame.network.callback;

import android.app.Activity;

import com.valnofen.wankegame.api.exception.DataException;
import com.valnofen.wankegame.api.exception.NetworkException;
import com.valnofen.wankegame.config.ErrorMessages;
import com.valnofen.wankegame.mvp.model.base.IBaseResponseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Description : 标准数据模型回调
 */

public abstract class ModelCallback<T extends IBaseResponseModel> extends ResultCallback<T> {

    /**
     * At most one of modelClass and type is set, depending on the constructor used; neither is set
     * by the Activity-only constructor.
     */
    private Class<T> modelClass;
    private Type type;

    public ModelCallback(Activity activity, Type type) {
        super(activity);
        this.type = type;
    }

    public ModelCallback(Activity activity, Class<T> modelClass) {
        super(activity);
        this.modelClass = modelClass;
    }

    public ModelCallback(Activity activity) {
        super(activity);
    }

    /**
     * Replaces ResultCallback's envelope check entirely, so that status handling does not run
     * here.
     */
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return parseResponse(response);
    }

    public T parseResponse(okhttp3.Response response) throws Throwable {

        ResponseBody body = response.body();
        // A missing body gives a null result with no error.
        if (body == null)
            return null;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(body.charStream());
        // An explicit Type wins, and its result is returned without any response-code check.
        if (type != null) {
            return gson.fromJson(jsonReader, type);
        } else if (modelClass != null) {
            IBaseResponseModel model = gson.fromJson(jsonReader, modelClass);
            int responseCode = model.getResponseCode();
            if (responseCode == ErrorMessages.RESULT_OK) {
                return (T) model;
            } else if (responseCode == ErrorMessages.ERROR_CODE_LOGIN_EXPIRED) {
                throw new DataException(model.getErrorMsg());
            } else {
                throw new NetworkException(model.getErrorMsg());
            }
        } else {
            // Fallback reads T from the subclass declaration, e.g. new
            // ModelCallback<UserModel>(activity){...} gives UserModel. A subclass without a type
            // argument makes the cast throw ClassCastException.
            Type genType = getClass().getGenericSuperclass();
            Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            return gson.fromJson(jsonReader, type);
        }
    }
}
