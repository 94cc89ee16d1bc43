/*
 * Hosts one fragment under a title bar with a centred title and a back button. The static
 * launchers pack the fragment's action id, an optional Bundle and, in most overloads, a title
 * string into the Intent. They then start the activity from an Activity or a Fragment, with or
 * without a request code. initView sets the title and makes the back icon finish the activity, and
 * initListeners reads the id and Bundle back and calls showFragment to place the fragment in the
 * activity_base_titlebar layout.
 */
package com.valnofen.wankegame.ui.act.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wankegame.R;

/**
 * 有标题的fragment容器
 */

public class CommonTitleBarActivity extends BaseContainerActivity {

    /**
     * Both views are filled by CommonTitleBarActivity_ViewBinding from tv_center_title and
     * iv_back.
     */
    @BindView(R.id.tv_center_title)
    TextView mTvCenterTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    public static void start(Activity context, String actionId) {
        start(context, actionId, null, null);
    }

    public static void start(Activity context, String actionId, String titleName) {
        start(context, actionId, null, titleName);
    }

    public static void start(Activity context, String actionId, Bundle bundle, String titleName) {
        Intent intent = new Intent(context, CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        putFragmentTitle(intent, titleName);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode, String actionId, Bundle bundle, String titleName) {
        Intent intent = new Intent(context, CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        putFragmentTitle(intent, titleName);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start from a fragment: there is no request code, so no result is delivered back.
     */
    public static void start(Fragment fragment, String actionId, Bundle bundle, String titleName) {
        Intent intent = new Intent(fragment.getActivity(), CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        putFragmentTitle(intent, titleName);
        fragment.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, int requestCode, String actionId, Bundle bundle, String titleName) {
        Intent intent = new Intent(fragment.getActivity(), CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        putFragmentTitle(intent, titleName);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload and the two startForResult overloads below write no title. The title read back
     * in initView is then whatever getFragmentTitle returns for a missing entry, and if that is
     * empty the layout's own text stays.
     */
    public static void start(Activity context, String actionId, Bundle bundle) {
        Intent intent = new Intent(context, CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        context.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, int requestCode, String actionId, Bundle bundle) {
        Intent intent = new Intent(fragment.getContext(), CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the five-argument Fragment startForResult, except that the Intent is built from
     * getContext instead of getActivity.
     */
    public static void startForResultFromContext(Fragment fragment, int requestCode, String actionId, Bundle bundle, String titleName) {
        Intent intent = new Intent(fragment.getContext(), CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        putFragmentTitle(intent, titleName);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity context, int requestCode, String actionId, Bundle bundle) {
        Intent intent = new Intent(context, CommonTitleBarActivity.class);
        putFragmentBundle(intent, bundle);
        putFragmentName(intent, actionId);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_titlebar;
    }

    @Override
    protected void initView() {
        String titleName = getFragmentTitle(getIntent());
        // An empty or null title is skipped rather than written, so the layout's default title
        // text stays visible.
        if (!TextUtils.isEmpty(titleName)) {
            mTvCenterTitle.setText(titleName);
        }
        // A caller that used startForResult gets a result only if setResult ran before this
        // finish; otherwise it receives RESULT_CANCELED.
        mIvBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        Bundle bundle = getFragmentBundle(intent);
        // Reads back the id and Bundle that the launchers wrote and has showFragment attach the
        // fragment.
        showFragment(getFragmentName(intent), bundle);
    }


}
