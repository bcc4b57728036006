/*
 * Login screen whose title depends on a person type passed in the intent. getCustomActionbar
 * inflates a transparent action bar and keeps its title view, and initView, which
 * BaseActivity.onCreate runs afterwards, swaps that title for the student or teacher string.
 * Clicks route to back, the lost-password screen or registration.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import com.pellezo.selfDriving.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView actionbarTitle;
    /**
     * Key for the personType value; callers put the enum in the intent as a Serializable extra.
     */
    public static String EXTRA_PERSONTYPE = "EXTRA_PERSONTYPE";

    public enum personType {STUDENT, TEACHER}

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {
        // A missing extra yields null, and the title from getTitle stays in place.
        personType pt = (personType) getIntent().getSerializableExtra(EXTRA_PERSONTYPE);
        if (pt != null)
            switch (pt) {
                case STUDENT:
                    // actionbarTitle is assigned in getCustomActionbar, which
                    // BaseActivity.onCreate calls before initView, so it is set by this point.
                    actionbarTitle.setText(R.string.login_xueyuan);
                    break;
                case TEACHER:
                    actionbarTitle.setText(R.string.login_banglian);
                    break;
            }
        findViewById(R.id.loss_pass).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    protected void actionView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected View getCustomActionbar() {
        getSupportActionBar().setElevation(0);
        // A 1x1 fully transparent bitmap serves as the bar background, so the bar has no visible
        // fill behind the custom view.
        getSupportActionBar().setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(new int[]{Color.parseColor("#00000000")}, 1, 1, Bitmap.Config.ARGB_8888)));
        View inflate = View.inflate(this, R.layout.actionbar_basic, null);
        actionbarTitle = (TextView) inflate.findViewById(R.id.action_bar_title2);
        actionbarTitle.setText(getTitle());
        inflate.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.loss_pass:
                startActivity(new Intent(this, LosspasswdActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }
}
