/*
 * Checks the countdown presenter under Robolectric by building it around a view that records every
 * callback, starting it, and advancing the main looper in simulated seconds. One test reads the
 * last tick after 30 seconds and checks that resend is enabled only after the whole run. The other
 * checks that cancelCountDown and detachView both keep resend off. After 30 seconds the last tick
 * is 90, which puts the full run at 120 seconds.
 */
package com.valnofen.wankegame.mvp.presenter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnofen.wankegame.mvp.view.user.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDownPresenterTest {

    /**
     * Keeps each interval passed to showCountdown in order and sets a flag when enableResend is
     * called. Toasts are ignored.
     */
    static class RecordingView implements CountdownView {
        final List<Long> ticks = new ArrayList<>();
        boolean resendEnabled;

        @Override
        public void showCountdown(long interval) {
            ticks.add(interval);
        }

        @Override
        public void enableResend() {
            resendEnabled = true;
        }

        @Override
        public void showToast(String message) {
        }
    }

    @Test
    public void countsDownTwoMinutesThenEnablesResend() {
        RecordingView view = new RecordingView();
        CountDownPresenter<RecordingView> presenter = new CountDownPresenter<>(view);
        presenter.startCountDown();

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(90L, (long) view.ticks.get(view.ticks.size() - 1));
        assertTrue(!view.resendEnabled);

        // This makes 30 + 91 = 121 seconds in all, one past the 120 implied by 90 left at 30
        // seconds, so the final callback has had time to run.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        assertTrue(view.resendEnabled);
    }

    @Test
    public void cancelledOrDetachedTimerStaysQuiet() {
        RecordingView view = new RecordingView();
        CountDownPresenter<RecordingView> presenter = new CountDownPresenter<>(view);
        presenter.startCountDown();
        presenter.cancelCountDown();
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        // One tick is allowed, so a tick delivered as the timer starts is not a failure.
        assertTrue(view.ticks.size() <= 1);
        assertTrue(!view.resendEnabled);

        // The same presenter and view are reused. After a restart, detachView must keep resend off
        // through another 121 seconds.
        presenter.startCountDown();
        presenter.detachView();
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertTrue(!view.resendEnabled);
    }
}
