/*
 * Butter Knife binder for GetGiftTipsDialog. The constructor looks up the title, message, second
 * message and confirm button inside the inflated view, checking each id and type. It gives the
 * title, message and button a debouncing click listener that forwards to onViewClicked. Those
 * three views are kept in fields so unbind can remove their listeners as well as null the dialog's
 * view fields.
 */
package com.valnofen.wankegame.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wankegame.R;

public class GetGiftTipsDialog_ViewBinding implements Unbinder {
    private GetGiftTipsDialog target;

    private View titleView;
    private View messageView;
    private View positiveButtonView;

    @UiThread
    public GetGiftTipsDialog_ViewBinding(GetGiftTipsDialog target, View source) {
        // Only the view-based constructor exists, because BaseDialogFragment binds against the
        // view it inflates.
        this.target = target;

        View view;
        // Calling findRequiredView and then castView keeps the missing-view and wrong-type
        // failures apart, each naming the field in its message.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        titleView = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive too quickly, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
        target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // subMessage has no click handler, so it is only looked up by type.
        target.subMessage = Utils.findRequiredViewAsType(source, R.id.message2, "field 'subMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onViewClicked'");
        target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", Button.class);
        positiveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetGiftTipsDialog target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.message = null;
        target.subMessage = null;
        target.positiveButton = null;

        // The listeners are removed so the views no longer hold this binding and, through it, the
        // dialog.
        titleView.setOnClickListener(null);
        titleView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;
    }
}
