/*
 * Shows a splash layout for one second, then opens the vehicle-type screen and finishes itself so
 * Back does not return here.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.pellezo.selfDriving.R;

public class IndexActivity extends BaseActivity {
    private int loadTime = 1000;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer ticks every 100 ms, but only onFinish acts; loadTime sets the one-second
        // delay.
        timer = new CountDownTimer(loadTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(IndexActivity.this, CarTypeActivity.class);
                startActivity(intent);
                finish();

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting CarTypeActivity after the splash has gone, for
        // example when the user leaves within the second.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void actionView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_index;
    }

    @Override
    protected View getCustomActionbar() {
        return null;
    }
}
