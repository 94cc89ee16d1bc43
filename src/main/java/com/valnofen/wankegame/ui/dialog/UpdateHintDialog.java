/*
 * Shows a prompt for a new app version with its size, version name and description, and starts a
 * background download when the user confirms. Callers go through builder(), whose show() packs the
 * four values into the argument Bundle under the KEY_ constants. readArguments copies them back
 * into fields, and initViews writes those fields into the layout's views. The OK button, given a
 * non-empty download URL, hands the URL and version name to APPUpdateService and closes the
 * dialog; Cancel only closes it.
 */
package com.valnofen.wankegame.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.service.APPUpdateService;

/**
 * Description: app版本更新提醒对话框 <br>
 */
public class UpdateHintDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These keys are the only link between the builder's show and readArguments, so both sides
     * must use the same constant.
     */
    public static final String KEY_APP_SIZE = "key_app_size";
    public static final String KEY_DOWNLOAD_URL = "key_download_url";
    public static final String KEY_APP_DESC = "key_app_desc";
    public static final String KEY_NEW_VERSION_NAME = "key_new_version_name";
    TextView tvSize;
    TextView tvDesc;
    TextView tvVersionName;
    Button btnCancel;
    Button btnOk;
    String appSize;
    String appDesc;
    String downloadUrl;
    String newVersionName;

    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside the dialog no longer closes it. getDialog() is available here because
        // onStart runs after the dialog has been created.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        // Without arguments, all four fields stay null.
        if (null != args) {
            appSize = args.getString(KEY_APP_SIZE);
            appDesc = args.getString(KEY_APP_DESC);
            downloadUrl = args.getString(KEY_DOWNLOAD_URL);
            newVersionName = args.getString(KEY_NEW_VERSION_NAME);
        }
    }

    @Override
    protected void initViews() {
        tvSize = getView().findViewById(R.id.tv_size);
        tvVersionName = getView().findViewById(R.id.tv_version_name);
        tvDesc = getView().findViewById(R.id.tv_desc);
        btnCancel = getView().findViewById(R.id.btn_cancel);
        btnOk = getView().findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // String concatenation turns a missing value into the text "null"; for example, no size
        // gives "大小：null".
        tvSize.setText("大小：" + appSize);
        tvVersionName.setText("版本号：" + newVersionName);
        tvDesc.setText(appDesc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                // A null or empty URL keeps the dialog open with a toast, so the user can still
                // cancel.
                if (TextUtils.isEmpty(downloadUrl)) {
                    showToast("下载链接异常，请稍后再试");
                    return;
                }
                startDownload();
                break;
            default:
                break;
        }
    }

    //启动APP更新服务下载app
    public void startDownload() {
        // The service gets the activity, URL and version name. The dialog then closes with
        // dismissAllowingStateLoss, so it does not throw if the activity's state is already saved.
        APPUpdateService.start(getActivity(), downloadUrl, newVersionName);
        showToast("正在后台下载新版本...");
        dismissAllowingStateLoss();
    }

    public static UpdateHintDialogBuilder builder(FragmentManager fragmentManager) {
        return new UpdateHintDialogBuilder(fragmentManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_hint;
    }

    /**
     * Description: APP更新提示对话框链式构造器<br>
     */
    public static class UpdateHintDialogBuilder {

        FragmentManager fragmentManager;
        String appSize;// 应用大小
        String appDesc;//应用更新内容描述
        String downloadUrl; //下载地址
        String newVersionName;//新版本版本号

        public UpdateHintDialogBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public UpdateHintDialogBuilder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public UpdateHintDialogBuilder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public UpdateHintDialogBuilder setAppSize(String appSize) {
            this.appSize = appSize;
            return this;
        }

        public UpdateHintDialogBuilder setNewVersionName(String newVersionName) {
            this.newVersionName = newVersionName;
            return this;
        }

        /**
         * Builds a fresh dialog on each call. Any exception from show, such as FragmentManager
         * refusing a transaction after its state is saved, is swallowed, so the prompt just does
         * not appear.
         */
        public void show() {
            UpdateHintDialog updateHintDialog = new UpdateHintDialog();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_APP_DESC, appDesc);
            bundle.putString(KEY_DOWNLOAD_URL, downloadUrl);
            bundle.putString(KEY_NEW_VERSION_NAME, newVersionName);
            bundle.putString(KEY_APP_SIZE, appSize);
            updateHintDialog.setArguments(bundle);
            try {
                updateHintDialog.show(fragmentManager, "update_dialog");
            } catch (Exception ignore) {
            }
        }

    }
}
