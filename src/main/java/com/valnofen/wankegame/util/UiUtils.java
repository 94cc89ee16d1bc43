/*
 * Stateless Android UI helpers: sizing a drawable, rewriting HTML so images fit the page width,
 * configuring a WebView, shrinking TabLayout tabs to their text, and flying a copy of an image
 * between two views. The helpers share no state. The view-based ones touch views, so they belong
 * on the main thread.
 */
package com.valnofen.wankegame.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnofen.wankegame.LSApplication;

import java.lang.reflect.Field;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class UiUtils {

    public static Drawable loadDrawable(int drawableRes) {
        Drawable drawable = LSApplication.getInstance().getResources().getDrawable(drawableRes);
        // A drawable's bounds start out empty, so they are set to its minimum size;
        // setCompoundDrawables and similar callers draw at these bounds and would otherwise show
        // nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static String fitImagesInHtml(String html) {
        try {
            // Jsoup wraps a fragment in html, head and body tags, so fragment input comes back as
            // a full document; width 100% with height auto stretches each image to the container
            // while keeping its aspect ratio.
            Document document = Jsoup.parse(html);
            for (Element element : document.select("img")) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return document.toString();
        } catch (Exception e) {
            return html;
        }
    }

    public static void configWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void setTabPadding(final TabLayout tabLayout, final float padding) {
        // Posted so that the work runs after the current layout pass, when the tab views exist and
        // usually have a width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The TabLayout's first child is taken as the strip holding one view per tab;
                    // the text view is read through the private mTextView field by reflection,
                    // which ties this code to that internal field name.
                    LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                    int px = ScreenUtils.dpToPx(tabLayout.getContext(), padding);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        Field textViewField = child.getClass().getDeclaredField("mTextView");// 利用反射，得到该类的mTextView属性
                        textViewField.setAccessible(true);// 修改属性的访问权限
                        TextView textView = (TextView) textViewField.get(child);
                        child.setPadding(0, 0, 0, 0);
                        // 获得宽度
                        int width = textView.getWidth();
                        if (width == 0) {
                            // A zero width means the text has not been laid out yet; measure(0, 0)
                            // passes UNSPECIFIED specs, so the measured width is the text's
                            // natural width.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // 设置宽度
                        params.width = width;
                        // Each tab becomes exactly as wide as its text, so a 120 px label gives a
                        // 120 px tab with px of margin on each side, and spacing comes only from
                        // these margins.
                        params.leftMargin = px;
                        params.rightMargin = px;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void playFlyAnimation(Activity activity, ImageView startImageView, ImageView endImageView) {
        // Add the flying image to the decor view
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView imageView = new ImageView(activity);
        imageView.setImageDrawable(startImageView.getDrawable());

        // The 100 by 100 px copy sits at the decor view's top-left, so the translations set below
        // place its corner directly on path coordinates.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100, 100);
        decorView.addView(imageView, layoutParams);
        // Get decor view's position in window
        int[] decorLoc = new int[2];
        decorView.getLocationInWindow(decorLoc);
        // Get start view's position in window
        int[] startLoc = new int[2];
        startImageView.getLocationInWindow(startLoc);
        // Get end view's position in window
        int[] endLoc = new int[2];
        endImageView.getLocationInWindow(endLoc);
        // Calculate the start position and end position relative to the decor view
        float startX = startLoc[0] - decorLoc[0] + startImageView.getWidth() / 2;
        float startY = startLoc[1] - decorLoc[1] + startImageView.getHeight() / 2;
        float endX = endLoc[0] - decorLoc[0] + endImageView.getWidth() / 5;
        float endY = endLoc[1] - decorLoc[1];

        // Create animation paths, similar to canvas
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point uses the midpoint x and the start's y, so the path leaves level and
        // then curves into the end; for example start (100, 400) and end (500, 100) give control
        // point (300, 400).
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        final PathMeasure pathMeasure = new PathMeasure(path, false);

        final float[] pos = new float[2];
        // Create a linear shift animation
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Get the current position coordinates
                pathMeasure.getPosTan(value, pos, null);
                // Assigning the position of the coordinates to the view
                imageView.setTranslationX(pos[0]);
                imageView.setTranslationY(pos[1]);
            }
        });
        valueAnimator.start();
        // Adding the listener after start() still catches the end, which fires on a later frame;
        // cancel also leads to onAnimationEnd, so the copy is removed either way.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Remove the flying image
                decorView.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
