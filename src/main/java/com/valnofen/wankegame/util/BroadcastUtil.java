package com.valnofen.wankegame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastUtil {

    /**
     * Registers the receiver for app installs. The "package" data scheme is needed, or the
     * broadcast never arrives. Callers unregister it with Context.unregisterReceiver.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }
}
