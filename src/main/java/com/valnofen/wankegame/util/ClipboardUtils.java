package com.valnofen.wankegame.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Whole percent of done over total, e.g. "45%". A total of 0 or less (size not known yet) gives "0%".
     */
    public static String formatPercent(int done, int total) {
        return (total <= 0 ? 0 : (int) (done * 100L / total)) + "%";
    }
}
