/*
 * Loads an HTML page from the app's assets, named by the HTML_WHAT intent extra, into a WebView.
 * When the page finishes loading, its title is copied into the custom action bar.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pellezo.selfDriving.R;

public class SkillActivity extends BaseActivity implements View.OnClickListener {

    public final static String HTML_WHAT = "which";
    private WebView webView;
    private Intent intent;
    private TextView actionbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Stored in a field because actionView reads the extra later.
        intent = getIntent();
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void actionView() {
        String stringExtra = intent.getStringExtra(HTML_WHAT);
        if (stringExtra == null) finish();
        webView.loadUrl("file:///android_asset/" + stringExtra);

        // onPageFinished writes to actionbar_title, which getCustomActionbar assigns.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                actionbar_title.setText(view.getTitle());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_skill;
    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_subject, null);
        // INVISIBLE, unlike GONE, keeps the views' space, so the title's position in the bar does
        // not shift.
        view.findViewById(R.id.action_bar_content).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.action_bar_setting).setVisibility(View.INVISIBLE);
        actionbar_title = (TextView) view.findViewById(R.id.action_bar_title2);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
        }
    }
}
