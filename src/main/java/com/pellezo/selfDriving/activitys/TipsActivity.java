/*
 * Shows a list of tips for one of four subjects, chosen by the SubjectWhat value passed under
 * SubjectWhatExtra. initView reads that value, prefixes the action bar title and parses the
 * subject's JSON asset into beans. actionView then binds beans to the list, and a tap opens
 * SkillActivity with the asset path of the tapped tip's HTML page. The title view is created in
 * getCustomActionbar, so that must run before initView. When the extra is missing or the asset
 * can't be read, beans stays null and the list gets no adapter or click handler.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.adapter.TipAdapter;
import com.pellezo.selfDriving.beans.adapter.TipBeans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class TipsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which callers put a SubjectWhat; it is read back with getSerializableExtra, which
     * works because enum constants are Serializable.
     */
    public static String SubjectWhatExtra = "SubjectWhatExtra";

    private ListView listView;
    private SubjectWhat subjectWhat;
    /**
     * Null until initView parses a non-empty JSON asset; actionView checks it before building the
     * adapter.
     */
    private List<TipBeans.TipBean> beans;
    private TextView actionbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
        Intent intent = getIntent();
        subjectWhat = (SubjectWhat) intent.getSerializableExtra(SubjectWhatExtra);
        if (subjectWhat != null) {
            // getJson returns an empty string when the asset can't be read, so each isEmpty check
            // below skips parsing and beans stays null.
            String json = "";
            switch (subjectWhat) {
                case ke1:
                    // getTitle() is the activity's label, so the subject prefix is prepended to
                    // it, replacing the plain title set in getCustomActionbar.
                    actionbar_title.setText("科一" + getTitle());
                    json = getJson("miji/m1/json.json");
                    if (!json.isEmpty()) {
                        beans = fromGson(json, TipBeans.class).getList();
                    }
                    break;
                case ke2:
                    actionbar_title.setText("科二" + getTitle());
                    json = getJson("miji/m2/json.json");
                    if (!json.isEmpty()) {
                        beans = fromGson(json, TipBeans.class).getList();
                    }
                    break;
                case ke3:
                    actionbar_title.setText("科三" + getTitle());
                    json = getJson("miji/m3/json.json");
                    if (!json.isEmpty()) {
                        beans = fromGson(json, TipBeans.class).getList();
                    }
                    break;
                case ke4:
                    actionbar_title.setText("科四" + getTitle());
                    json = getJson("miji/m1/json.json");
                    if (!json.isEmpty()) {
                        beans = fromGson(json, TipBeans.class).getList();
                    }
                    break;
            }
        }
    }

    @Override
    protected void actionView() {
        if (beans != null) {
            listView.setAdapter(new TipAdapter(this, beans));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Adapter adapter = parent.getAdapter();
                    // The cast assumes TipAdapter's getItem returns entries of the beans list
                    // passed to it.
                    TipBeans.TipBean item = (TipBeans.TipBean) adapter.getItem(position);
                    Intent intent = new Intent(TipsActivity.this, SkillActivity.class);
                    // The "which" extra is the tip's html name under the folder the JSON came
                    // from, e.g. ke2 with html "a.html" gives "miji/m2/a.html"; a subject without
                    // a case leaves the extra unset.
                    switch (subjectWhat) {
                        case ke1:
                            intent.putExtra("which", "miji/m1/" + item.getHtml());
                            break;
                        case ke2:
                            intent.putExtra("which", "miji/m2/" + item.getHtml());
                            break;
                        case ke3:
                            intent.putExtra("which", "miji/m3/" + item.getHtml());
                            break;
                        case ke4:
                            intent.putExtra("which", "miji/m1/" + item.getHtml());
                            break;
                    }
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Used only by getJson; each call overwrites it and closes it in the finally block.
     */
    private InputStream open;

    /**
     * Reads a text asset line by line into one string; readLine drops line breaks, so the lines
     * are joined with no separator. On an IOException it prints the stack trace and returns the
     * empty string.
     */
    private String getJson(String path) {
        String json = "";
        BufferedReader reader = null;
        try {
            open = getResources().getAssets().open(path);
            reader = new BufferedReader(new InputStreamReader(open));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            json = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are swallowed so they can't replace the result already built.
            try {
                if (open != null) open.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
            }
        }
        return json;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tips;
    }

    @Override
    protected View getCustomActionbar() {
        // Inflates the shared subject action bar, hides its content and setting views, and keeps
        // the title view so initView can prefix it later.
        View view = View.inflate(this, R.layout.actionbar_subject, null);
        view.findViewById(R.id.action_bar_content).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.action_bar_setting).setVisibility(View.INVISIBLE);
        actionbar_title = (TextView) view.findViewById(R.id.action_bar_title2);
        actionbar_title.setText(getTitle());
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Each constant maps to an asset folder in both initView and the item click handler, so a new
     * constant needs a case in both switches; otherwise beans stays null or the "which" extra is
     * missing.
     */
    public enum SubjectWhat {
        ke1, ke2, ke3, ke4
    }

}
