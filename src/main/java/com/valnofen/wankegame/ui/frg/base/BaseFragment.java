/*
 * Base for the app's fragments that fixes the setup order: initArgs reads arguments in onCreate,
 * the view is inflated from getLayoutId, ButterKnife binds the fields, then initViews and
 * afterViewCreated run. The bindings are released in onDestroyView. The host Activity, kept from
 * onAttach, serves toasts, finishing and a single reusable progress dialog.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnofen.wankegame.util.ToastUtil;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    private ProgressDialog progressDialog;
    private LayoutInflater layoutInflater;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies the layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding runs before initViews so the @BindView fields are filled when subclasses set up
        // their views; afterViewCreated runs after both.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        afterViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void initArgs() {}

    protected void afterViewCreated(){}

    protected void toastMessage(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    protected abstract void initViews();

    public LayoutInflater getInflater() {
        return layoutInflater;
    }

    protected <T extends View> T findView(int viewId) {
        // getView() is null outside the span from onCreateView to onDestroyView, so call this only
        // while the view exists.
        return getView().findViewById(viewId);
    }

    protected <T extends View> T findViewIn(View parent, int viewId) {
        return parent.findViewById(viewId);
    }

    protected abstract int getLayoutId();

    protected void finishActivity() {
        activity.finish();
    }

    protected void finishWithResult() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    protected void showLoading() {
        showProgressDialog("请稍后...");
    }

    protected void showProgressDialog(String message) {
        // The dialog is built once with the first message and then reused. dismissProgressDialog
        // drops it while it shows, so the next call builds a new one with the new message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
