/*
 * Base for activities that host one fragment chosen through Intent extras. The static put helpers
 * write the fragment's class name, argument bundle and title under fixed keys, and the get methods
 * read them back from an Intent. showFragment places the named fragment in R.id.container and
 * reuses a fragment already tagged with that name.
 */
package com.valnofen.wankegame.ui.act.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.valnofen.wankegame.R;

public abstract class BaseContainerActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT_NAME = "FRG_NAME";
    public static final String EXTRA_FRAGMENT_BUNDLE = "FRG_BUNDLE";
    public static final String EXTRA_FRAGMENT_TITLE = "FRG_TITLE";

    public static void putFragmentBundle(Intent intent, Bundle args) {
        // A null bundle is not written, so getFragmentBundle later returns null for that Intent.
        if (args == null) {
            return;
        }
        intent.putExtra(EXTRA_FRAGMENT_BUNDLE, args);
    }

    public static void putFragmentName(Intent intent, String name) {
        intent.putExtra(EXTRA_FRAGMENT_NAME, name);
    }

    public static void putFragmentTitle(Intent intent, String title) {
        intent.putExtra(EXTRA_FRAGMENT_TITLE, title);
    }

    public String getFragmentTitle(Intent intent) {
        return intent.getStringExtra(EXTRA_FRAGMENT_TITLE);
    }

    public String getFragmentName(Intent intent) {
        return intent.getStringExtra(EXTRA_FRAGMENT_NAME);
    }

    public Bundle getFragmentBundle(Intent intent) {
        return intent.getBundleExtra(EXTRA_FRAGMENT_BUNDLE);
    }

    /**
     * 显示fragment.单一显示
     *
     * @param fragmentName 标记的TAG
     */
    protected void showFragment(String fragmentName, Bundle args) {
        // The class name doubles as the tag; a fragment found this way keeps its original
        // arguments, and args is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (fragment == null) {
            try {
                // An unknown or non-instantiable class name throws; the exception is printed and
                // fragment stays null, so no transaction is made.
                fragment = Fragment.instantiate(this, fragmentName, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes every other fragment in the container, so only one is ever attached
            // there.
            transaction.replace(R.id.container, fragment, fragmentName);
            // Commits even after the activity has saved its state, at the cost of the change
            // possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
