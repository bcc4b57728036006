/*
 * Shows the registration layout under a flat, transparent action bar that has only a back button.
 * initView and actionView do nothing.
 */
package com.pellezo.selfDriving.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellezo.selfDriving.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void actionView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    private TextView actionbarTitle;

    @Override
    protected View getCustomActionbar() {
        // Zero elevation removes the bar's shadow, and a 1x1 transparent bitmap makes its
        // background see-through.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(new int[]{Color.parseColor("#00000000")},1,1, Bitmap.Config.ARGB_8888)));
        View view = View.inflate(this, R.layout.actionbar_basic, null);
        actionbarTitle = (TextView) view.findViewById(R.id.action_bar_title2);
        actionbarTitle.setText(getTitle());
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
