/*
 * Runs the share picker: onCreate picks a frameless style, onCreateView builds a grid with one
 * column per entry of ShareHelper.getSharePlatforms(), and onStart pins the window to the bottom
 * at full width. A platform tap dismisses the dialog. It then hands the OnShareSelectListener
 * given to newInstance a ResultToastListener and the row position, which indexes that same list.
 * The cancel text only dismisses. The caller is left to turn the position into a ShareItem and
 * start the share with the given listener.
 */
package com.valnofen.umeng;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valnofen.umeng.adapter.CommonViewHolder;
import com.valnofen.umeng.adapter.SimpleRecyclerAdapter;
import com.valnofen.wankegame.R;

/**
 * Bottom dialog listing ShareHelper.getSharePlatforms() in a grid. A tap closes it and reports the
 * platform index with a listener that toasts the share result.
 */
public class ShareDialogFragment extends DialogFragment {

    /**
     * Called after dismiss(); index is the adapter position, so 0 is the first entry of
     * ShareHelper.getSharePlatforms() and 4 the last of its five.
     */
    public interface OnShareSelectListener {
        void onPlatformSelected(int index, UMShareListener listener);
    }

    /**
     * Kept only in this field: a dialog recreated by the system reports no choice.
     */
    private OnShareSelectListener listener;

    /**
     * A null listener is accepted; taps then just close the dialog.
     */
    public static ShareDialogFragment newInstance(OnShareSelectListener listener) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the platform dialog frame, leaving the look to the layout and
        // common_dialog_style.
        setStyle(STYLE_NO_FRAME, R.style.common_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        RecyclerView rvPlatforms = view.findViewById(R.id.rv_share_platforms);
        // Span count equals the platform count, so the five entries fill exactly one row; more
        // platforms would make the columns narrower, not add rows.
        rvPlatforms.setLayoutManager(new GridLayoutManager(getContext(), ShareHelper.getSharePlatforms().size()));
        SimpleRecyclerAdapter<ShareItem> adapter = new SimpleRecyclerAdapter<ShareItem>(getContext(),
                ShareHelper.getSharePlatforms(), R.layout.item_share_platform) {
            @Override
            protected void convert(CommonViewHolder helper, ShareItem item, int position) {
                helper.setText(R.id.tv_share_name, item.getName());
                ((ImageView) helper.findView(R.id.iv_share_icon)).setImageResource(item.getIconRes());
            }
        };
        // Set before the adapter binds, so every row gets the click handler.
        adapter.setOnItemClickListener((v, position) -> {
            Context appContext = v.getContext().getApplicationContext();
            // dismiss() does not stop this handler, so the listener call below still runs after
            // the dialog has started closing.
            dismiss();
            if (listener != null) {
                listener.onPlatformSelected(position, new ResultToastListener(appContext));
            }
        });
        rvPlatforms.setAdapter(adapter);
        // Cancel closes without calling the listener, so the caller gets no choice at all.
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set in onStart, after super.onStart() has shown the dialog, so the window exists and
            // the bottom, full-width layout applies.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Toasts the end of a share; holds only the application context, as the dialog is gone by then.
     */
    private static class ResultToastListener implements UMShareListener {
        private final Context context;

        ResultToastListener(Context context) {
            this.context = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_canceled, Toast.LENGTH_SHORT).show();
        }
    }
}
