/*
 * Base for screens made of swipeable tabs under a title bar. On each initViews, the subclass fills
 * the title and fragment lists. These go into a FragmentTabAdapter on the child fragment manager,
 * which the ViewPager shows, and the XTabLayout is tied to that pager. setCenterTitle and
 * setRightTitle write the title bar texts.
 */
package com.valnofen.wankegame.ui.frg.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 带有TabStrip的Fragment基类<br>
 */
public abstract class BaseTabStripFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.iv_sub_right)
    protected ImageView ivSubRight;
    @BindView(R.id.iv_right)
    protected ImageView ivRight;
    @BindView(R.id.tabLayout)
    protected XTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager mViewpager;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    /**
     * These lists belong to the fragment instance and are cleared before initTitles and
     * initFragments fill them, so a view built again shows each tab once.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void initViews() {
        titles.clear();
        fragments.clear();
        initTitles(titles);
        initFragments(fragments);
        // The child fragment manager makes the pages children of this fragment rather than of its
        // activity.
        FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        mViewpager.setAdapter(fragmentAdapter);
        // Tied after setAdapter, so the tab layout links to a pager that already has its adapter.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    protected void setCenterTitle(String title) {
        tvCenterTitle.setText(title);
    }

    protected void setRightTitle(String title) {
        // Shown whenever a title is set; nothing in this class hides it again.
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setText(title);
    }

    protected abstract void initTitles(List<String> titles);

    protected abstract void initFragments(List<Fragment> fragments);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab_strip;
    }
}
