/*
 * Holds a duration given by setCountDownTimes and, on start, runs a CountDownTimer that rewrites
 * the text each second and calls the listener at zero. setCountDownTimes has to come before start.
 * Leaving the window cancels the timer, so it stops ticking once detached.
 */
package com.evvotec.yunprint.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down mm:ss to zero, then tells its listener. Starting again cancels the previous count,
 * so a recycled list row runs one timer only.
 */
public class TimeCountDownTextView extends TextView {
    private long countDownTimes;
    private onCountDownFinishListener listener;
    private CountDownTimer timer;

    public interface onCountDownFinishListener {
        void onFinish();
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimes(long countDownTimes) {
        this.countDownTimes = countDownTimes;
    }

    public void setOnCountDownFinishListener(onCountDownFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        // A duration already spent, zero or negative, shows 00:00 and finishes at once without a
        // timer.
        if (countDownTimes <= 0) {
            show(0);
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        timer = new CountDownTimer(countDownTimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    private void show(long millis) {
        // Seconds are truncated: 61500 ms is 61 s and shows 01:01; 100 minutes or more prints
        // three minute digits.
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
