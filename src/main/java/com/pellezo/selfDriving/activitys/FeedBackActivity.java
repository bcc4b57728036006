/*
 * Screen where the user types feedback and sends it from the title bar's "发送" button. send builds
 * a form holding the account token and the text, and posts it through NET to the feedback path on
 * UrlConstance.HOST. The server's message is toasted whatever the outcome. The screen closes only
 * when errorcode is 0, so a rejected send keeps the typed text for another try.
 */
package com.pellezo.selfDriving.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.volley.Response;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.NetBeans.AccountEntity;
import com.pellezo.selfDriving.beans.NetBeans.BaseEntity;
import com.pellezo.selfDriving.network.NET;
import com.pellezo.selfDriving.utils.AccountUtil;
import com.pellezo.selfDriving.utils.MyToast;
import com.pellezo.selfDriving.utils.UrlConstance;

import java.util.HashMap;

/**
 * # 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.editText);
    }

    @Override
    protected void actionView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_basic, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title2);
        title.setText("意见反馈");
        title.setTextColor(getResources().getColor(android.R.color.white));
        ImageView back = (ImageView) view.findViewById(R.id.action_bar_back);
        back.setImageResource(R.drawable.back_icon);
        back.setOnClickListener(this);
        TextView right = (TextView) view.findViewById(R.id.action_bar_right);
        right.setVisibility(View.VISIBLE);
        right.setText("发送");
        right.setTextColor(getResources().getColor(android.R.color.white));
        right.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.action_bar_right:
                // The text is sent as typed, with no check for empty input.
                send(editText.getText().toString());
                break;
        }
    }

    private void send(String s) {
        AccountEntity account = AccountUtil.getMineAccountEntity();
        HashMap<String, String> requstBody = NET.getRequstBody();
        // With no saved account the token goes out as an empty string.
        requstBody.put("token", "" + (account == null ? "" : account.getToken()));
        requstBody.put("content", s);
        // The error listener is null, so NET drops network and parse failures and the user sees
        // nothing for them.
        NET.Post(this, UrlConstance.HOST + "/driver/feedback", requstBody, new Response.Listener<BaseEntity>() {
            @Override
            public void onResponse(BaseEntity response) {
                MyToast.show(response.getMessage());
                // errorcode 0 is success; on any other code the message has already been toasted
                // and the screen stays open.
                if (response.getErrorcode() == 0) {
                    finish();
                }
            }
        }, null, BaseEntity.class);
    }
}
