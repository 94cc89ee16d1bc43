/*
 * Shows the account's security settings: a masked bound mobile number, a link to change the
 * password, a link to bind or change the mobile number, and a logout button. The screen is
 * subscribed to EventManager while its view exists, so a BindMobileEvent refreshes the masked
 * number and the label. Logout asks for confirmation. It then calls UserManager.logout, broadcasts
 * the logout, signs out of UmengHelper's profile and closes the screen.
 */
package com.valnofen.wankegame.ui.frg.maintab.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.umeng.UmengHelper;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.manager.UserManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.BindMobileEvent;
import com.valnofen.wankegame.manager.event.object.LoginEvent;
import com.valnofen.wankegame.ui.frg.base.BaseFragment;
import com.valnofen.wankegame.util.DialogUtils;
import com.valnofen.wankegame.util.PageJumper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafetySettingFragment extends BaseFragment {

    @BindView(R.id.tv_bind_mobile_tips)
    TextView tvBindMobileTips;
    @BindView(R.id.tv_bind_mobile)
    TextView tvBindMobile;

    @Override
    protected void initViews() {
        if (UserManager.getInstance().hasMobile()) {
            String mobile = UserManager.getInstance().getLoginInfo().getMobile();
            // Keeps the first three characters and everything from the eighth character on, so
            // 13800001111 shows as 138****1111. The number needs at least seven characters.
            tvBindMobileTips.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
            tvBindMobile.setText("更换手机号");
        } else {
            tvBindMobile.setText("绑定手机");
        }
        // This registration pairs with the unregister in onDestroyView, so events reach this
        // fragment only while its bound views exist.
        EventManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unregister(this);
    }

    /**
     * MAIN thread mode lets the handler update TextViews whatever thread posted the event. The
     * handler reads the new number from UserManager, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindMobileSuccess(BindMobileEvent event) {
        tvBindMobile.setText("更换手机号");
        String mobile = UserManager.getInstance().getLoginInfo().getMobile();
        tvBindMobileTips.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safety_setting;
    }

    @OnClick({R.id.tv_modify_password, R.id.ll_bind_mobile, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_password:
                PageJumper.openPasswordModify(activity);
                break;
            case R.id.ll_bind_mobile:
                // The same row opens the change flow when a number is bound and the bind flow
                // otherwise, which matches the label set in initViews.
                if (UserManager.getInstance().hasMobile()) {
                    PageJumper.openChangeBindMobile(activity);
                } else {
                    PageJumper.openBindMobile(activity);
                }
                break;
            case R.id.btn_logout:
                DialogUtils.showConfirmDialog(activity, "确定注销登录？", (dialog, which) -> {
                    // UserManager.logout runs before the LoginEvent is posted, so subscribers that
                    // query UserManager see its state after the logout.
                    UserManager.getInstance().logout();
                    EventManager.sendUserInfoEvent(new LoginEvent(LoginEvent.TYPE_LOGOUT));
                    UmengHelper.signOutProfile();
                    dialog.dismiss();
                    finishActivity();
                });
                break;
        }
    }
}
