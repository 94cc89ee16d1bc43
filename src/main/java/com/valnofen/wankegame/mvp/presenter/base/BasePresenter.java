/*
 * Holds the view through a weak reference, so a pending request cannot keep it alive. Subclasses
 * read it through getView and guard with isViewAttached, and detachView drops it for good.
 */
package com.valnofen.wankegame.mvp.presenter.base;

import android.app.Activity;

import com.valnofen.wankegame.mvp.view.base.BaseView;

import java.lang.ref.WeakReference;

/**
 * Description：Presenter基类
 */

public class BasePresenter<T extends BaseView> {

    private WeakReference<T> viewRef;
    protected Activity activity;

    public BasePresenter(Activity activity, T view) {
        viewRef = new WeakReference<>(view);
        this.activity = activity;
    }

    public BasePresenter(T view) {
        viewRef = new WeakReference<>(view);
        if (view instanceof Activity)
            activity = (Activity) view;
    }

    public T getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * After this call, getView returns null and isViewAttached is false, so callbacks that arrive
     * later do nothing.
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
