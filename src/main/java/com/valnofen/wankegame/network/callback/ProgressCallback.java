/*
 * Adds a progress dialog to ResultCallback. The dialog is built in the constructor on the given
 * Activity, shown in onStart, and dismissed from onSuccess, onError or onFinish. Cancelling it
 * cancels every OkGo request tagged with that same Activity.
 */
package com.valnofen.wankegame.network.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.valnofen.wankegame.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Description : 带进度条回调
 */

public abstract class ProgressCallback<T> extends ResultCallback<T> {
    /**
     * Set to null at the first dismissal, so the dialog appears at most once per callback
     * instance; reusing the callback for a later request shows nothing.
     */
    private ProgressDialog progressDialog;

    /**
     * @param activity 用于显示进度弹窗的activity
     */
    public ProgressCallback(Activity activity) {
        super(activity);
        initDialog(activity);
    }


    /**
     * Dismissal is repeated in onFinish, so a subclass override that skips super still gets the
     * dialog closed.
     */
    @Override
    public void onSuccess(Response<T> response) {
        LogUtils.logError("OKGo", "OKGoonSuccess:" + response.message());
        dismissDialog();
    }

    private void initDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("\u8bf7\u7a0d\u540e...");
        // Touches outside leave it open, but the back key still cancels it, which runs the tag
        // cancellation below.
        progressDialog.setCanceledOnTouchOutside(false);
        //取消弹窗时取消以该context为tag的请求
        progressDialog.setOnCancelListener(di -> OkGo.getInstance().cancelTag(context));
    }


    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        dismissDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismissDialog();
    }

    /**
     * Calls after the first do nothing, because the field is already null.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
