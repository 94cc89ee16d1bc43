/*
 * Loading dialog that shows a message line from dialog_loading, ignores touches outside it, and
 * dims the background to 0.5 on each start.
 */
package com.valnofen.wankegame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnofen.wankegame.R;

public class LoadingDialog extends Dialog {

    private String message;

    public LoadingDialog(@NonNull Context context, String message) {
        super(context, R.style.loading_dialog_style);
        this.message = message;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDimAmount(0.5f);
    }

    public void setDimAmount(float dimAmount) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        showHint();
        // Only outside touches are blocked; the back key can still cancel, since cancelable is
        // left unchanged.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示提示
     */
    private void showHint() {
        TextView textView = findViewById(R.id.tv_hint);
        // The constructor's message is set once, in onCreate; a null message shows empty text.
        textView.setText(message);
    }
}
