/*
 * Adds a verification-code countdown to a presenter. One timer is built at construction, and the
 * caller starts and cancels it. While the view is attached, the timer reports the seconds left and
 * then re-enables resending.
 */
package com.valnofen.wankegame.mvp.presenter.base;

import android.app.Activity;
import android.os.CountDownTimer;

import com.valnofen.wankegame.mvp.view.user.CountdownView;

public class CountDownPresenter<T extends CountdownView> extends BasePresenter<T> {

    private CountDownTimer timer;

    public CountDownPresenter(T view) {
        super(view);
        initTimer();
    }

    public CountDownPresenter(Activity activity, T view) {
        super(activity, view);
        initTimer();
    }

    /**
     * 两分钟倒计时，每秒回调一次剩余秒数
     */
    private void initTimer() {
        // The timer runs 120000 ms with 1000 ms ticks; integer division turns, for example, 119500
        // ms left into 119.
        timer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewAttached())
                    getView().showCountdown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (isViewAttached())
                    getView().enableResend();
            }
        };
    }

    /**
     * Nothing in this class calls this, so sending a code does not start the timer unless a caller
     * asks.
     */
    public void startCountDown() {
        timer.start();
    }

    public void cancelCountDown() {
        if (timer != null)
            timer.cancel();
    }
}
