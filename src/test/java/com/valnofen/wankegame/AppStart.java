package com.valnofen.wankegame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.valnofen.wankegame.ui.act.MainActivity;
import com.valnofen.wankegame.ui.act.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app from its launcher screen, pointed at the server stand-in, and prints what the
 * main screen shows. Run it with the command in README.md; the host's part is all it does: it
 * grants the storage permission as a user would and lets the splash pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void server() throws Exception {
        PortalTestSupport.startServer();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        long settle = System.currentTimeMillis() + 2000;
        PortalTestSupport.idleUntil(() -> System.currentTimeMillis() > settle);
        System.out.println(PortalTestSupport.shownText(main.getWindow().getDecorView()));
    }
}
