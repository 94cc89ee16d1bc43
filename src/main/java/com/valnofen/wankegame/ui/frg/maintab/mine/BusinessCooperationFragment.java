/*
 * Shows a phone number and a website as underlined links. Tapping one dials that number or opens
 * that site in a browser, using the text the view currently displays.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ui.frg.base.BaseFragment;
import com.valnofen.wankegame.util.PageJumper;

public class BusinessCooperationFragment extends BaseFragment {

    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_official_website)
    TextView tvOfficialWebsite;

    @Override
    protected void initViews() {
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned back on right after.
        tvPhoneNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhoneNum.getPaint().setAntiAlias(true);
        tvOfficialWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvOfficialWebsite.getPaint().setAntiAlias(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_cooperation;
    }

    @OnClick({R.id.tv_phone_num, R.id.tv_official_website})
    public void onViewClicked(View view) {
        // Both values come from the views' text, so the layout's strings must be a number that can
        // be dialed and a URL a browser can open.
        switch (view.getId()) {
            case R.id.tv_official_website:
                PageJumper.openBrowser(activity, tvOfficialWebsite.getText().toString());
                break;
            case R.id.tv_phone_num:
                PageJumper.dialPhone(activity, tvPhoneNum.getText().toString());
                break;
        }
    }
}
