/*
 * Base for frameless dialog fragments built from a layout id. onCreate applies the no-frame style
 * with the theme from getThemeStyle and calls readArguments. onCreateView inflates getLayoutId and
 * binds Butter Knife fields, then onViewCreated calls initViews and initData, so subclasses have
 * their arguments before they touch bound views. onStart sizes and dims the window, and
 * onDestroyView releases the bindings.
 */
package com.valnofen.wankegame.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.util.ScreenUtils;
import com.valnofen.wankegame.util.ToastUtil;

/**
 * 基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView, once per view.
     */
    Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * 0 means no dimming and 1 means full darkening; the default is half.
     */
    protected float dimAmount = 0.5f;


    /**
     * The width is reapplied on every start and replaces any width set earlier. Override
     * setDefaultWidth to keep another size. The dim amount, which may be set before the window
     * exists, is applied here too.
     */
    @Override
    public void onStart() {
        super.onStart();
        setDefaultWidth();
        setDimAmount(dimAmount);
    }

    /**
     * 默认宽度为270dp
     */
    public void setDefaultWidth() {
        setWidth(ScreenUtils.dpToPx(getActivity(), 270.0f));
    }

    public void setWidth(int width) {
        Dialog dialog = getDialog();
        // Before the dialog exists this call has no effect; the height always wraps the content.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setWidthRatio(float ratio) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Window window = dialog.getWindow();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The ratio is of the display width in pixels; for example, 1080 px at 0.8 gives (int)
            // 864.0 = 864 px.
            window.setLayout((int) (dm.widthPixels * ratio), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the platform frame, so the inflated layout and the theme decide the
        // look. setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, getThemeStyle());
        readArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the hierarchy is gone, so they are not held past the view's
        // lifetime.
        unbinder.unbind();
    }

    protected int getThemeStyle() {
        return R.style.common_dialog_style;
    }

    /**
     * 读取参数
     */
    protected void readArguments() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }


    /**
     * 初始化视图
     */
    protected abstract void initViews();


    protected void initData() {

    }

    protected void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * 设置背景遮罩透明度值 范围0到1
     */
    public void setDimAmount(float dimAmount) {
        // The new value is applied at once if the dialog window already exists, else in onStart.
        this.dimAmount = dimAmount;
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
        }
    }

    protected <T extends View> T findView(int id) {
        // Works only between onCreateView and onDestroyView, because getView is null outside that
        // span.
        return getView().findViewById(id);
    }
}
