package com.valnofen.wankegame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import portalserver.PortalServer;

/**
 * Starts the server stand-in once per test JVM and points the app at it through the
 * portal.base.url setting, which config/ApiUrls reads when it loads.
 */
public final class PortalTestSupport {

    private static PortalServer server;

    private PortalTestSupport() {
    }

    public static synchronized void startServer() throws Exception {
        if (System.getProperty("portal.base.url") == null) {
            server = new PortalServer().start(0);
            System.setProperty("portal.base.url", server.getBaseUrl());
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown TextViews under a view, one per line. */
    public static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The running server stand-in (e.g. to set apkChunkDelayMs). */
    public static PortalServer server() {
        return server;
    }
}
