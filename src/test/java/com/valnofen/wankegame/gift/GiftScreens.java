package com.valnofen.wankegame.gift;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.valnofen.wankegame.R;
import com.valnofen.wankegame.ScreenTestBase;
import com.valnofen.wankegame.api.GameApi;
import com.valnofen.wankegame.mvp.model.GetGiftModel;
import com.valnofen.wankegame.mvp.model.base.BaseResponseModel;
import com.valnofen.wankegame.network.callback.ProgressCallback;
import com.valnofen.wankegame.ui.act.base.BaseContainerActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Opens the gift pages through PageJumper against the server stand-in, logged out at the start. */
@Config(qualifiers = "h2000dp")
public abstract class GiftScreens extends ScreenTestBase {

    /** "Fragment title" of a container page's intent. */
    protected static String page(Intent i) {
        String f = i.getStringExtra(BaseContainerActivity.EXTRA_FRAGMENT_NAME);
        return f.substring(f.lastIndexOf('.') + 1) + " " + i.getStringExtra(BaseContainerActivity.EXTRA_FRAGMENT_TITLE);
    }

    protected static RecyclerView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    protected static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** The text of view id in each row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) out.add(text(row(list, i), id));
        return out;
    }

    /** Row i of the page's list. */
    protected static View row(Activity a, int i) {
        return row(list(a), i);
    }

    /** The header of the page's list (the gift shown on a gift's page). */
    protected static View header(Activity a) {
        return list(a).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The gift tips dialog a page shows (after claiming or drawing a code). */
    protected static View tips(Activity a) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("login_hint_dialog");
        assertNotNull("no gift tips dialog", d);
        return d.getView();
    }

    /** The last shown CommonDialog's (or other dialog's) text of view id. */
    protected static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    protected static String clipboard() {
        ClipboardManager m = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        return m.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Claims a code of the gift through GameApi as a gift page does; returns it. */
    protected String claim(String giftId) {
        String[] code = new String[1];
        Activity a = host();
        GameApi.getGift(a, giftId, new ProgressCallback<BaseResponseModel<GetGiftModel>>(a) {
            @Override
            public void onSuccess(Response<BaseResponseModel<GetGiftModel>> r) {
                code[0] = r.body().getData().getCode();
            }
        });
        settle();
        assertNotNull(code[0]);
        return code[0];
    }
}
