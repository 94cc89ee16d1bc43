/*
 * Wraps a ViewPager it creates itself and draws page dots over it after the children are drawn.
 * Autoplay is a single Runnable posted on this view: each run moves one page forward, wrapping to
 * the first, and posts itself again while autoPlaying holds and there are at least two pages.
 * setAutoPlaying cancels any pending run before posting a new one, and touch, attach and detach
 * stop or restart autoplay through that method or removeCallbacks.
 */
package com.valnofen.wankegame.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 轮播图: pages of images with dots at the bottom. While auto-playing is on it turns to the next
 * page every few seconds (back to the first after the last), pausing while touched.
 */
public class BannerLayout extends FrameLayout {
    private static final long PLAY_INTERVAL = 3000;
    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean autoPlaying;
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (autoPlaying && count > 1) {
                // The modulo wraps the last page to the first: with 3 pages, page 2 goes to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws so the dots follow the new page.
                invalidate();
            }
        });
    }

    public void setAdapter(BannerAdapter adapter) {
        pager.setAdapter(adapter);
        invalidate();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        // Cancelling first means repeated calls never leave two chains of runs posting.
        removeCallbacks(playTask);
        if (autoPlaying) {
            postDelayed(playTask, PLAY_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down pauses autoplay; up or cancel restarts it with a full interval, so the
            // page does not turn right after the finger lifts.
            removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setAutoPlaying(autoPlaying);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay after reattaching, because detaching removed the pending run.
        setAutoPlaying(autoPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    /** Draws one dot per page, the current one opaque. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density, gap = 10 * density;
        // The dots are centred as a row: 4 pages with a 10dp gap span 30dp, so the first sits at
        // (width - 30dp) / 2, 10dp above the bottom edge.
        float x = (getWidth() - (count - 1) * gap) / 2, y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            // The current page's dot is solid white, the others translucent white.
            dotPaint.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
