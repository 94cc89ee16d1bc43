package com.valnofen.wankegame.ui.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valnofen.wankegame.R;

/**
 * 页面状态View: lies over the content (last child of a FrameLayout, match_parent) and shows the
 * loading, empty or retry page; showContent hides it. The state pages are inflated on first use.
 */
public class StateView extends FrameLayout {
    private static final int EMPTY = 0;
    public static final int RETRY = 1;
    private static final int LOADING = 2;
    private static final int[] LAYOUTS = {R.layout.view_state_empty, R.layout.view_state_retry, R.layout.view_state_loading};

    private final View[] views = new View[LAYOUTS.length];
    private boolean emptyViewVisible = true;
    private OnRetryClickListener onRetryClickListener;
    private OnInflateListener onInflateListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Content shows until a state is asked for; a shown state keeps touches off the content.
        setVisibility(GONE);
        setClickable(true);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show(LOADING);
    }

    /** Shows the empty page, or the content when the empty page is turned off. */
    public void showEmpty() {
        if (emptyViewVisible) {
            show(EMPTY);
        } else {
            showContent();
        }
    }

    /** The failed page; a tap on it shows loading and calls the retry listener. */
    public void showRetry() {
        show(RETRY);
    }

    public void showError() {
        show(RETRY);
    }

    private void show(int viewType) {
        if (views[viewType] == null) {
            View view = LayoutInflater.from(getContext()).inflate(LAYOUTS[viewType], this, false);
            if (viewType == RETRY) {
                view.setOnClickListener(v -> {
                    if (onRetryClickListener != null) {
                        showLoading();
                        onRetryClickListener.onRetryClick();
                    }
                });
            }
            addView(view);
            views[viewType] = view;
            if (onInflateListener != null) {
                onInflateListener.onInflate(viewType, view);
            }
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == viewType ? VISIBLE : GONE);
            }
        }
        setVisibility(VISIBLE);
    }

    public void setEmptyViewVisible(boolean emptyViewVisible) {
        this.emptyViewVisible = emptyViewVisible;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    /** Called once for each state page when it is inflated; viewType is EMPTY, RETRY or LOADING. */
    public interface OnInflateListener {
        void onInflate(int viewType, View view);
    }
}
