// Stand-in for XTabLayout (com.androidkun.xtablayout), which no registry here serves: only the members this project calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tabs with a line under the selected one. Set up with a ViewPager, it takes
 * the titles from the pager's adapter; tapping a tab moves the pager and paging selects the tab.
 */
public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int textColor;
    private final int selectedColor;
    private Tab selectedTab;
    private ViewPager viewPager;
    private OnTabSelectedListener listener;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Colours come from the theme: secondary text, and the accent for the selected tab.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary, android.R.attr.colorAccent});
        textColor = a.getColor(0, Color.DKGRAY);
        selectedColor = a.getColor(1, Color.BLUE);
        a.recycle();
        indicatorPaint.setColor(selectedColor);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(adapter.getPageTitle(i));
        }
        // Each call adds another page listener and never removes an earlier one, unlike the
        // library, which swaps its listener. In this stub, the viewPager == pager check only stops
        // old listeners from acting once a different pager is set.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (viewPager == pager && tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        });
        if (!tabs.isEmpty()) {
            selectTab(tabs.get(Math.min(pager.getCurrentItem(), tabs.size() - 1)));
        }
    }

    private void addTab(CharSequence title) {
        Tab tab = new Tab(tabs.size(), new FrameLayout(getContext()));
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        // Tab text size is fixed at 15 here, and the indicator at 2dp in onDraw. In the library,
        // the view's XML attributes set these, and also the colours this stub takes from the
        // theme.
        text.setTextSize(15);
        tab.view.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tab.textView = text;
        tab.view.setOnClickListener(v -> selectTab(tab));
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void selectTab(Tab tab) {
        Tab old = selectedTab;
        selectedTab = tab;
        for (Tab t : tabs) {
            if (t.textView != null) {
                t.textView.setTextColor(t == tab ? selectedColor : textColor);
            }
        }
        invalidate();
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        if (listener != null) {
            if (old == tab) {
                listener.onTabReselected(tab);
            } else {
                if (old != null) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab != null) {
            View v = selectedTab.view;
            float height = 2 * getResources().getDisplayMetrics().density;
            // In this stub the line jumps to the newly selected tab at once, where the library
            // animates it across.
            canvas.drawRect(v.getLeft(), getHeight() - height, v.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static class Tab {
        private final int position;
        private final FrameLayout view;
        private TextView textView;
        private View customView;

        Tab(int position, FrameLayout view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }

        /** Replaces the title text with the given layout. */
        public Tab setCustomView(@LayoutRes int layoutResId) {
            view.removeAllViews();
            textView = null;
            customView = LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false);
            ((FrameLayout.LayoutParams) customView.getLayoutParams()).gravity = Gravity.CENTER;
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
