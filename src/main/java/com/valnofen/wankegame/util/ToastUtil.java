/*
 * Shows short or long toasts that use a custom layout, reusing one Toast instance. Every call
 * posts its work to the main looper, so callers may be on any thread, and toastLock guards the
 * shared toast field. The first call inflates R.layout.layout_toast and keeps that Toast; later
 * calls only change its text and duration and show it again.
 */
package com.valnofen.wankegame.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valnofen.wankegame.LSApplication;
import com.valnofen.wankegame.R;

public class ToastUtil {
    private static Toast cachedToast;
    /**
     * Bound to the main looper so Toast creation and show run on the UI thread whatever thread
     * calls in.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static Object toastLock = new Object();
    /**
     * Build.VERSION.SDK is the API level as a string; it is parsed once when the class loads.
     */
    private static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

    public static void showToast(Context context, String text) {
        // The Toast is held in a static field, so the application context is passed rather than
        // the caller's context.
        showToastWithDuration(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        // Needs LSApplication.getInstance to return the running application.
        showToastWithDuration(LSApplication.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context.getApplicationContext(), text, Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(final Context context, final String text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (toastLock) {
                    // Once created, the Toast and its inflated view are kept for the life of the
                    // process, along with the context of the first call.
                    if (toast != null) {
                        // 旧版本系统先取消当前的Toast
                        if (sdkVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            toast.cancel();
                        }

                        // 复用已有的Toast，只更新文本
                        final TextView tv = toast.getView()
                                .findViewById(R.id.tv_toast_msg);
                        tv.setText(text);

                        toast.setDuration(duration);
                    } else {// 初始化Toast
                        // The view must come from the same layout, since the reuse branch finds
                        // the text view by R.id.tv_toast_msg.
                        toast = new Toast(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);

                        final TextView tv = view
                                .findViewById(R.id.tv_toast_msg);
                        tv.setText(text);

                        toast.setView(view);
                        toast.setDuration(duration);
                    }
                    toast.show();
                }
            }
        });
    }
}
