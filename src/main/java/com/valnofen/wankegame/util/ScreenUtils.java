/*
 * Reads display size and status-bar height and converts between dp and px. Width and height query
 * the default display through WindowManager on every call, while getDisplayMetrics returns
 * cachedMetrics when it is non-null and fresh metrics otherwise. Both conversions use the resource
 * density and round to the nearest integer by adding 0.5 before truncating.
 */
package com.valnofen.wankegame.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    private static DisplayMetrics cachedMetrics;

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * Reads the platform's internal status_bar_height dimen id by reflection and converts it to
     * pixels; any failure, such as a missing class or field, is printed and yields -1.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resId = Integer.parseInt(clazz
                    .getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        // For example, density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, truncated to 21 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // For example, 25 px at density 3.0 gives 8.33 + 0.5, truncated to 8 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (cachedMetrics != null)
            return cachedMetrics;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

}
