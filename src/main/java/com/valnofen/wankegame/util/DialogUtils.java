package com.valnofen.wankegame.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnofen.wankegame.ui.dialog.CommonDialog;
import com.valnofen.wankegame.ui.dialog.GetGiftTipsDialog;

/**
 * Shows the app's dialogs. The negative button of each CommonDialog only dismisses it; the
 * positive listener must dismiss the dialog itself.
 */
public class DialogUtils {

    private static void show(Context context, String message, String positiveText,
                             DialogInterface.OnClickListener listener) {
        new CommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Does nothing when there is no live activity (callbacks made without one).
     */
    public static void showDialog(Activity activity, String message, String positiveText,
                                  DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity, message, positiveText, listener);
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        show(context, message, "确定", listener);
    }

    /**
     * The positive button runs onCopy, then closes the dialog. A fragment's getActivity() may be
     * null once it is detached; nothing is shown then.
     */
    public static void showGiftTipsDialog(FragmentActivity activity, String title, String message,
                                          String subMessage, View.OnClickListener onCopy) {
        if (activity == null) {
            return;
        }
        GetGiftTipsDialog.createBuilder(activity.getSupportFragmentManager())
                .setTitle(title)
                .setMessage(message)
                .setSubMessage(subMessage)
                .setPositiveClickListener(onCopy)
                .show();
    }
}
