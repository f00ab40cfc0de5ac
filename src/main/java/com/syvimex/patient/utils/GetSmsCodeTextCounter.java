/*
 * Runs a 90-second countdown on an SMS-code TextView. restart() disables the view and schedules
 * run() every second, and run() recomputes the remaining time from the clock until time is up,
 * then re-enables the view.
 */
package com.syvimex.patient.utils;

import android.os.Handler;
import android.widget.TextView;

import com.syvimex.patient.R;

public class GetSmsCodeTextCounter implements Runnable {

    private TextView codeText;
    /**
     * Bound to the constructing thread's Looper, where ticks touch the view, so create and use
     * this on the UI thread.
     */
    private Handler mHandlerUi = new Handler();
    private final long mMaxTime = 90000; // 90秒
    private long mStartTime;

    public GetSmsCodeTextCounter(TextView v) {
        this.codeText = v;
    }

    public void restart() {
        mStartTime = System.currentTimeMillis();
        codeText.setEnabled(false);
        String str = "(90秒)重新获取";
        codeText.setText(str);
        mHandlerUi.postDelayed(this, 1000);
    }

    public void stop() {
        // Cancels pending ticks only; the view stays disabled with its last countdown text.
        mHandlerUi.removeCallbacks(this);
    }

    @Override
    public void run() {
        long timeInterval = System.currentTimeMillis() - mStartTime;
        if (timeInterval < mMaxTime) {
            // Integer division rounds down: 1,003 ms elapsed leaves 88,997 ms, shown as 88
            // seconds.
            long restTime = (mMaxTime - timeInterval) / 1000;
            String str = "(" + restTime + "秒)重新获取";
            codeText.setText(str);
            mHandlerUi.postDelayed(this, 1000);
        } else {
            codeText.setBackgroundResource(R.drawable.circular_getcode_shape_s);
            codeText.setEnabled(true);
            codeText.setText("重新获取");
        }
    }
}
