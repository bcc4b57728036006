/*
 * Lost-password screen that shows only a transparent action bar with the activity title and a back
 * button; initView and actionView do nothing.
 */
package com.pellezo.selfDriving.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellezo.selfDriving.R;

public class LosspasswdActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void actionView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_losspasswd;
    }

    @Override
    protected View getCustomActionbar() {
        // Same transparent bar setup as the login screen: zero elevation and a 1x1 transparent
        // bitmap as the background.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(new int[]{Color.parseColor("#00000000")}, 1, 1, Bitmap.Config.ARGB_8888)));
        View inflate = View.inflate(this, R.layout.actionbar_basic, null);
        actionbarTitle = (TextView) inflate.findViewById(R.id.action_bar_title2);
        actionbarTitle.setText(getTitle());
        inflate.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click goes back.
        onBackPressed();
    }
}
