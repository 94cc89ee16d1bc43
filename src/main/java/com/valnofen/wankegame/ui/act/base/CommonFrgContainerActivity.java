/*
 * Hosts one fragment with no title bar, chosen by an action id and optional arguments carried in
 * the launching Intent. Each static launcher writes the Bundle and the id into the Intent through
 * the base class helpers. initView reads both back from getIntent and passes them to showFragment,
 * which places the fragment in the plain frame layout from getLayoutId.
 */
package com.valnofen.wankegame.ui.act.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnofen.wankegame.R;

/**
 * 无标题的fragment容器
 */

public class CommonFrgContainerActivity extends BaseContainerActivity {

    public static void start(Activity context, String actionId) {
        start(context, actionId, null);
    }

    public static void start(Activity context, String actionId, Bundle bundle) {
        Intent intent = new Intent(context, CommonFrgContainerActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        context.startActivity(intent);
    }

    public static void start(Context context, String actionId, Bundle bundle) {
        Intent intent = new Intent(context, CommonFrgContainerActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode, String actionId, Bundle bundle) {
        Intent intent = new Intent(context, CommonFrgContainerActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        // requestCode comes back with the result in the calling activity's onActivityResult.
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, String actionId) {
        startForResult(fragment, requestCode, actionId, null);
    }

    public static void startForResult(Fragment fragment, int requestCode, String actionId, Bundle bundle) {
        Intent intent = new Intent(fragment.getContext(), CommonFrgContainerActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        // The activity is started through the fragment, so the result is delivered to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        Bundle bundle = getFragmentBundle(intent);
        // Uses the same Intent the launcher filled, so the fragment id and arguments are exactly
        // what the caller passed.
        showFragment(getFragmentName(intent), bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_framelayout;
    }
}
