/*
 * Base for single-container activities that keep several fragments alive and show one at a time.
 * showFragment looks up a fragment by its class-name tag, and every fragment currently in the
 * manager is hidden before the target is added or shown. Because hidden fragments stay added,
 * switching back to one keeps its views and state.
 */
package com.valnofen.wankegame.ui.act.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valnofen.wankegame.R;

import java.util.List;

/**
 * 单页面基类activity
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    protected void showFragmentByName(String fragmentName) {
        // Shows or creates the fragment with no arguments.
        showFragment(fragmentName, null);
    }

    /**
     * 显示fragment.单一显示
     *
     * @param fragmentName 标记的TAG
     */
    protected void showFragment(String fragmentName, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        // The class name is also the tag, so each fragment class can appear only once in this
        // container.
        Fragment fragment = fm.findFragmentByTag(fragmentName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            try {
                fragment = Fragment.instantiate(this, fragmentName, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // Each fragment in the manager is hidden before the new one is added, so only
                    // the new one is visible.
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null) {
                        for (Fragment fFragment : fragments) {
                            transaction.hide(fFragment);
                        }
                    }
                    // The new fragment is tagged with its class name so that later calls find and
                    // reuse it.
                    transaction.add(R.id.container, fragment, fragmentName);
                }
            }
        } else {
            // For an existing fragment, args is ignored and only visibility changes.
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (Fragment fFragment : fragments) {
                    transaction.hide(fFragment);
                }
            }
            transaction.show(fragment);
        }
        // Commits even if state was already saved, so calls after onSaveInstanceState do not
        // throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        // The default layout provides R.id.container, which showFragment requires; subclasses that
        // override it must keep that id.
        return R.layout.layout_common_framelayout;
    }

}
