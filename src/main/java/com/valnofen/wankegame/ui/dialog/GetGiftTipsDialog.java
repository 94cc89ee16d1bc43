/*
 * A tip dialog with a title, a message, a second message and one confirm button, whose texts
 * travel as fragment arguments under three keys. The texts are written by newInstance or by the
 * builder's show, read back in readArguments during onCreate, and put on the bound views in
 * initViews, each only when non-empty. A tap on the confirm button runs the optional click
 * listener and then dismisses the dialog. The builder wraps creation, argument packing and showing
 * in one call.
 */
package com.valnofen.wankegame.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.util.LogUtils;
import com.valnofen.wankegame.R;

public class GetGiftTipsDialog extends BaseDialogFragment {


    /**
     * These keys are shared by newInstance, the builder's show and readArguments, so changing one
     * breaks the pairing.
     */
    private static final String TITLE_KEY = "key_title";
    private static final String MESSAGE_KEY = "key_message";
    private static final String SUB_MESSAGE_KEY = "key_message2";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.message2)
    TextView subMessage;
    @BindView(R.id.positiveButton)
    Button positiveButton;
    /**
     * Held on the instance only, not in the arguments, so a dialog recreated by the system has no
     * listener and the button then only dismisses.
     */
    View.OnClickListener clickListener;

    public static GetGiftTipsDialog newInstance(String titleStr, String messageStr,String subMessageStr) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, titleStr);

        args.putString(MESSAGE_KEY, messageStr);
        args.putString(SUB_MESSAGE_KEY, subMessageStr);
        GetGiftTipsDialog fragment = new GetGiftTipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private String titleText, messageText ,subMessageText;


    @Override
    protected void readArguments() {
        // Missing arguments or keys leave the texts null, and initViews then keeps the layout's
        // defaults.
        if (getArguments() != null) {
            titleText = getArguments().getString(TITLE_KEY);
            messageText = getArguments().getString(MESSAGE_KEY);
            subMessageText = getArguments().getString(SUB_MESSAGE_KEY);
        }
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void initViews() {

        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            message.setText(messageText);
        }
        if (!TextUtils.isEmpty(subMessageText)) {
            subMessage.setText(subMessageText);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window already exists when the fragment is shown as a dialog, so the
        // animation style can be set on its attributes before the view is inflated.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation; //设置对话框动画
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_get_gift_tips;
    }

    @OnClick({R.id.title, R.id.message, R.id.positiveButton})
    public void onViewClicked(View view) {
        // Taps on the title and the message reach this method but do nothing.
        switch (view.getId()) {
            case R.id.message:
                break;
            case R.id.positiveButton:
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                // The listener runs first, then the dialog closes; the state-loss variant lets the
                // dismiss go through even after the host has saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }


    public static GetGiftTipsBuilder createBuilder(FragmentManager fragmentManager) {
        return new GetGiftTipsBuilder(fragmentManager);
    }

    public static class GetGiftTipsBuilder {
        private GetGiftTipsBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        FragmentManager fragmentManager;
        View.OnClickListener listener;
        String title;
        String message;
        String subMessage;



        public GetGiftTipsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GetGiftTipsBuilder setMessage(String message) {
            this.message = message;
            return this;
        }
        public GetGiftTipsBuilder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public GetGiftTipsBuilder setPositiveClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }




        public void show() {
            GetGiftTipsDialog dialog = new GetGiftTipsDialog();
            Bundle bundle = new Bundle();
            bundle.putString(TITLE_KEY, title);
            bundle.putString(MESSAGE_KEY, message);
            bundle.putString(SUB_MESSAGE_KEY, subMessage);
            dialog.setArguments(bundle);
            dialog.setPositiveClickListener(listener);
            try {
                // show commits a fragment transaction, which throws IllegalStateException once the
                // host's state is saved; the error is logged and the dialog is simply not shown.
                dialog.show(fragmentManager, "login_hint_dialog");
            } catch (Exception e) {
                LogUtils.logError("GetGiftTipsDialog", e.toString());
            }
        }


    }
}
