/*
 * A Dialog with an entrance animation, plus a builder that assembles a title, a message or custom
 * content, and up to two buttons from dialog_normal_layout. The builder's setters only record
 * strings, listeners and a view. create inflates the layout, fills the title, and shows or hides
 * each button according to whether its text was set. It wires listeners that report the dialog and
 * the button constant, and puts either the message or the custom view into the content area; the
 * built CommonDialog is kept and returned by getDialog.
 */
package com.valnofen.wankegame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnofen.wankegame.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // Each constructor sets the window animations, so every CommonDialog gets dialog_animation
        // whether or not it came from the builder.
        getWindow().setWindowAnimations(R.style.dialog_animation); // 添加动画
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        getWindow().setWindowAnimations(R.style.dialog_animation); // 添加动画
    }

    public static class CommonDialogBuilder {
        private Context context; // 上下文
        private String title; // 标题
        private String message; // 消息
        private String positiveText, negativeText; // 确认和取消按钮名称
        private DialogInterface.OnClickListener positiveListener, // 确认和取消按钮点击事件监听
                negativeListener;
        private View contentView; // 自定义内容视图
        /**
         * Holds the dialog from the most recent create call and is null until create has run.
         */
        private CommonDialog dialog; // 对话框类

        public CommonDialog getDialog() {
            return dialog;
        }

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setMessage(int message) {
            // getText returns a CharSequence; the cast holds for plain string resources without
            // styling spans, here and in the other resource-id setters.
            this.message = (String) context.getText(message);
            return this;
        }

        public CommonDialogBuilder setTitle(int title) {

            this.title = (String) context.getText(title);
            return this;
        }

        public CommonDialogBuilder setTitle(String title) {

            this.title = title;
            return this;
        }

        /**
         * 用于设置自定义的内容视图
         */
        public CommonDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }
        public CommonDialogBuilder setPositiveButton(int positiveText,
                                                     DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(String positiveText,
                                                     DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(int negativeText,
                                                     DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(String negativeText,
                                                     DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }


        /**
         * 用于生成对话框
         */
        public CommonDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new CommonDialog(context, R.style.common_dialog_style);

            // The layout is inflated with a null parent, so the root's XML layout parameters are
            // not applied; the explicit WRAP_CONTENT parameters below size it instead.
            View contentView = inflater
                    .inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) contentView.findViewById(R.id.title)).setText(title);
            // Fetched now but written only when a message string was set; with none, it keeps the
            // layout's own text.
            TextView message = contentView.findViewById(R.id.message);
            // A null button text hides that button entirely, while text with a null listener shows
            // the button without a click handler.
            if (positiveText != null) {
                ((Button) contentView.findViewById(R.id.positiveButton))
                        .setText(positiveText);
                if (positiveListener != null) {
                    contentView.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener receives the CommonDialog itself and
                                    // BUTTON_POSITIVE. The dialog is not dismissed here, so the
                                    // listener must call dismiss if the dialog should close.
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((Button) contentView.findViewById(R.id.negativeButton))
                        .setText(negativeText);
                if (negativeListener != null) {
                    contentView.findViewById(R.id.negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same contract as the positive button, with BUTTON_NEGATIVE.
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // A message string wins over a custom view: the custom view is used only when the
            // message is null. With both null, the content area stays as inflated.
            if (this.message != null) {
                message.setText(this.message);
            } else if (this.contentView != null) {
                // 如果没有内容，使用自定义的内容视图
                ((FrameLayout) contentView.findViewById(R.id.content)).removeAllViews();
                ((FrameLayout) contentView.findViewById(R.id.content)).addView(
                        this.contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Makes the inflated layout the dialog's content before returning it; each create call
            // builds a new dialog and replaces the stored one.
            dialog.setContentView(contentView);
            return dialog;
        }
    }

}
