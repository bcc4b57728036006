/*
 * Shows a two-column grid of videos fetched from the server and opens VideoActivity for a tapped
 * cell. actionView posts the shared request body to the video-list endpoint. On success it hands
 * the returned list to setRecyclerView, which builds the adapter and its click handler. It relies
 * on initView having bound recyclerView first. The action bar's back button goes through onClick
 * to onBackPressed.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixterix.volley.Response;
import com.ixterix.volley.VolleyError;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.adapter.AVHOTAdapter;
import com.pellezo.selfDriving.beans.NetBeans.AvList;
import com.pellezo.selfDriving.network.NET;
import com.pellezo.selfDriving.widget.FullyGridLayoutManager;
import com.pellezo.selfDriving.utils.UrlConstance;

import java.util.HashMap;
import java.util.List;

public class AvHotActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void actionView() {
        // The progress dialog is dismissed on both success and error, so a failed request leaves
        // the grid empty with no further message.
        showProgress();
        HashMap<String, String> requstBody = NET.getRequstBody();
        NET.Post(this, UrlConstance.HOST + "/driver/avlist", requstBody, new Response.Listener<AvList>() {
            @Override
            public void onResponse(AvList response) {
                final List<AvList.ListBean> list = response.getList();
                setRecyclerView(list);
                dismissDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }, AvList.class);

    }

    /**
     * The list is captured final so the click handler can map a cell position back to its bean;
     * the title comes from the clicked cell's own text view, the link from the bean.
     */
    private void setRecyclerView(final List<AvList.ListBean> list) {
        AVHOTAdapter avAdapter = new AVHOTAdapter(this, list, false);
        avAdapter.setCellClickListener(new AVHOTAdapter.CellClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(AvHotActivity.this, VideoActivity.class);
                // Appending an empty string turns the CharSequence into a String.
                intent.putExtra("VIDEO_TITLE", ((TextView) v.findViewById(R.id.text)).getText() + "");
                intent.putExtra("VIDEO_LINK", list.get(position).getAv_link());
                AvHotActivity.this.startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 2));
        recyclerView.setAdapter(avAdapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_av_hot;

    }

    @Override
    protected View getCustomActionbar() {
        View view = View.inflate(this, R.layout.actionbar_subject, null);
        // Only the back button and the title stay visible; the content and settings views are
        // hidden but keep their space.
        view.findViewById(R.id.action_bar_content).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.action_bar_setting).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.action_bar_title2)).setText("视频推荐");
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
