/*
 * Colors the status bar and switches its icons between dark and light. setStatusBarColor calls
 * Window.setStatusBarColor on Lollipop and later; on KitKat it paints a view of status-bar height
 * inside the content frame. setStatusBarDarkMode makes the bar transparent or translucent, then
 * tries two reflective vendor hooks and finally the standard light-status-bar flag on M and later.
 * Color.WHITE works as a marker: on Lollipop and later it leaves the color unchanged, and on
 * KitKat it becomes the mask color.
 */
package com.valnofen.wankegame.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {



    private static final int DEFAULT_COLOR = Color.WHITE;
    private static final int DEFAULT_MASK_COLOR = Color.parseColor("#20000000");


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Passing DEFAULT_COLOR skips the call, so setStatusBarDefault changes nothing on
            // Lollipop and later.
            if (statusColor != DEFAULT_COLOR) {
                Window window = activity.getWindow();
                window.setStatusBarColor(statusColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            // On KitKat white is replaced by DEFAULT_MASK_COLOR; any other color is used as given.
            int realStatusColor = DEFAULT_MASK_COLOR;

            ViewGroup contentView = activity.findViewById(android.R.id.content);
            if (statusColor != DEFAULT_COLOR) {
                realStatusColor = statusColor;
            }
            View statusBarView = contentView.getChildAt(0);
            // The first child of the content frame is repainted only when its measured height
            // equals the status bar height; otherwise a new view of that height is added.
            if (statusBarView != null && statusBarView.getMeasuredHeight() == getStatusBarHeight(activity)) {
                statusBarView.setBackgroundColor(realStatusColor);
            } else {
                statusBarView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(realStatusColor);
                contentView.addView(statusBarView, lp);
            }
        }
    }

    public static void setStatusBarDefault(Activity activity) {
        setStatusBarColor(activity, DEFAULT_COLOR);
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; 0 is returned when the resource id is not
        // found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }


    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out behind a transparent bar. setSystemUiVisibility here replaces
            // any flags set on the decor view before.
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color API, so the bar is made translucent instead.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Both vendor hooks run on every device; each returns false when its reflective lookup
        // fails, and those results are ignored here.
        setMeizuDarkStatusBarIcon(activity.getWindow(), darkmode);

        setMiuiDarkStatusBarIcon(activity, darkmode);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // Read-modify-write keeps the layout flags set above; LIGHT_STATUS_BAR gives dark
                // icons, so it is set when darkmode is true.
                int vis = decorView.getSystemUiVisibility();
                if (darkmode) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }
    private static boolean setMiuiDarkStatusBarIcon(Activity activity, boolean isDarkIcon){
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On builds without this class Class.forName throws; the catch below swallows it
                // and false is returned.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if(isDarkIcon){
                    // For dark icons the flag is passed as both arguments; to clear them, 0 is
                    // passed with the flag.
                    setExtraFlags.invoke(window,darkModeFlag, darkModeFlag);//状态栏黑色字体
                }else{
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }

                return true;
            }catch (Exception e){

            }
        }
        return false;
    }
    private static boolean setMeizuDarkStatusBarIcon(Window window, boolean isDarkIcon){
        boolean result = false;
        if (window != null) {
            try {

                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // getDeclaredField throws NoSuchFieldException where these fields do not exist; it
                // is caught and false is returned.
                Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");


                Field mFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                mFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null receiver.
                int darkFlag = field.getInt(null);
                int oldFlags = mFlags.getInt(layoutParams);
                if (isDarkIcon) {
                    mFlags.setInt(layoutParams, oldFlags| darkFlag);
                } else {
                    mFlags.setInt(layoutParams, oldFlags&(~darkFlag));
                }
                // The flags were changed on the attributes object, which only takes effect once it
                // is set back on the window.
                window.setAttributes(layoutParams);
                result  = true;
            }catch (Exception e){

            }
        }
        return result;
    }
}
