/*
 * Sets up the third lesson tab: a row of five skill cells that open local HTML pages, four image
 * buttons, and a two-column grid of thirteen video tiles. onCreateView inflates the layout, then
 * initView looks up the views and binds the buttons, then actionView builds the cells and the grid
 * from the parallel resource arrays below. Every tap lands in the one onClick, which switches on
 * the tapped view's id to pick an activity and its extras. Taps on the video grid go through the
 * adapter's own callback instead.
 */
package com.pellezo.selfDriving.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.activitys.MyCollectActivity;
import com.pellezo.selfDriving.activitys.SkillActivity;
import com.pellezo.selfDriving.activitys.TipsActivity;
import com.pellezo.selfDriving.activitys.VideoActivity;
import com.pellezo.selfDriving.activitys.VoiceActivity;
import com.pellezo.selfDriving.adapter.AVAdapter;
import com.pellezo.selfDriving.beans.adapter.AvBean;
import com.pellezo.selfDriving.widget.FullyGridLayoutManager;

import java.util.ArrayList;

public class Lesson3Fragment extends Fragment implements View.OnClickListener {

    /**
     * Puts the tab title under the "lable" argument key. The title is read through
     * MyApplication.context because the fragment has no context of its own yet at construction
     * time.
     */
    public Lesson3Fragment() {
        Bundle bundle = new Bundle();
        bundle.putString("lable", MyApplication.context.getString(R.string.lesson3_title));
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lesson2, null, false);
        // The order matters: actionView adds cells to item1 and sets up recyclerView, and both are
        // looked up in initView.
        initView(view);
        actionView(view);
        return view;
    }

    /**
     * Shows item_tip2 and hides skill_item2 in the shared layout. It then sets the subject-3
     * images on the four buttons and sends their taps, and taps on my_collect, to onClick.
     */
    private void initView(View view){
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        item1=(ViewGroup)view.findViewById(R.id.skill_item);
        view.findViewById(R.id.item_tip2).setVisibility(View.VISIBLE);
        view.findViewById(R.id.skill_item2).setVisibility(View.GONE);
        rule1=(ImageView)view.findViewById(R.id.rule);
        rule2=(ImageView)view.findViewById(R.id.rule2);
        tips1=(ImageView)view.findViewById(R.id.tips);
        tips2=(ImageView)view.findViewById(R.id.tips2);
        rule1.setImageResource(R.drawable.subject3_light_button);
        tips1.setImageResource(R.drawable.subject3_voice_button);
        rule2.setImageResource(R.drawable.subject3_rule_button);
        tips2.setImageResource(R.drawable.subject3_tips_button);
        rule2.setOnClickListener(this);
        rule1.setOnClickListener(this);
        tips1.setOnClickListener(this);
        tips2.setOnClickListener(this);
        view.findViewById(R.id.my_collect).setOnClickListener(this);
    }

    RecyclerView recyclerView;
    private  ViewGroup item1;
    private ImageView rule1,tips1,rule2,tips2;
    /**
     * Paired index by index with drawable_item1: cell i shows this text with that icon. Both
     * arrays hold five entries, and actionView loops over this array's length, so a longer array
     * here would index past the end of drawable_item1.
     */
    int[] strs_itme1=new int[]{
            R.string.lesson_车距判断,
            R.string.lesson_档位操作,
            R.string.lesson_灯光,
            R.string.lesson_直行,
            R.string.lesson_指示灯
    };
    /**
     * Thirteen titles, paired by index with the thirteen images in drawable_av_item. The two
     * arrays must stay the same length.
     */
    int []strs_av_item=new int[]{
            R.string.lesson_av_上车准备,
            R.string.lesson_av_起步,
            R.string.lesson_av_直线行驶,
            R.string.lesson_av_变更车道,
            R.string.lesson_av_靠边停车,
            R.string.lesson_av_通过人行横道,
            R.string.lesson_av_通过学校区域,
            R.string.lesson_av_通过公交站台,
            R.string.lesson_av_会车,
            R.string.lesson_av_超车,
            R.string.lesson_av_掉头,
            R.string.lesson_av_夜间行驶,
            R.string.lesson_av_跟车,
    };

    int[]drawable_item1=new int[]{
            R.drawable.distance_icon,
            R.drawable.gears_icon,
            R.drawable.light_icon,
            R.drawable.go_straight_icon,
            R.drawable.indicator_light_icon
    };

    int []drawable_av_item=new int[]{
            R.drawable.prepare,
            R.drawable.start_image,
            R.drawable.straight_driving_image,
            R.drawable.lane_change_image,
            R.drawable.pull_over_image,
            R.drawable.pedestrian_crossing_image,
            R.drawable.pass_school_image,
            R.drawable.pass_busstop_image,
            R.drawable.meeting_image,
            R.drawable.overtake_image,
            R.drawable.turn_round_image,
            R.drawable.night_running_image,
            R.drawable.following_image
    };

    /**
     * Builds one item_skill cell per entry of strs_itme1 and appends it to item1. It then wraps
     * each title/image pair in an AvBean and hands the list to AVAdapter.
     */
    private void actionView(View view) {
        for(int i=0;i<strs_itme1.length;i++){
            ViewGroup cell_item=(ViewGroup) View.inflate(view.getContext(),R.layout.item_skill,null);
            // The inflated item_skill cell must keep its TextView as child 1 and its ImageView as
            // child 0, or these casts fail.
            TextView textView=(TextView)cell_item.getChildAt(1);
            textView.setText(strs_itme1[i]);
            ImageView imageView=(ImageView)cell_item.getChildAt(0);
            imageView.setImageResource(drawable_item1[i]);
            // Each cell asks for a width of 200 with weight 1, so the five cells share the row's
            // leftover width equally.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight=1;
            item1.addView(cell_item,params);
            // The cells get ids 1 to 5, which are the numbers onClick matches. For example, the
            // third cell (i = 2) gets id 3 and opens htmls/3_3_dg.html.
            cell_item.setId(i+1);
            cell_item.setOnClickListener(this);
        }


        final ArrayList<AvBean> avBeans=new ArrayList<>();
        for(int i=0;i<strs_av_item.length;i++){
            AvBean avBean=new AvBean();
            avBean.setStr(getString(strs_av_item[i]));
            // The bean's id field carries the drawable resource for the tile, not a view id.
            avBean.setId(drawable_av_item[i]);
            avBeans.add(avBean);
        }
        AVAdapter avAdapter=new AVAdapter(getActivity(),avBeans,true);
        avAdapter.setCellClickListener(new AVAdapter.CellClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent(getActivity(), VideoActivity.class);
                // The title is read back from the clicked tile's R.id.text view rather than from
                // avBeans.
                intent.putExtra("VIDEO_TITLE",""+(((TextView)view.findViewById(R.id.text)).getText()));
                // The adapter position is shifted by 5, so the first tile sends VIDEO_POSITION 5
                // and the last (position 12) sends 17.
                intent.putExtra("VIDEO_POSITION",position+5);
                startActivity(intent);
            }
        });
        // Lays the video tiles out in a grid two columns wide.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(),2));
        recyclerView.setAdapter(avAdapter);
    }



    /**
     * Opens SkillActivity with the asset path under "which". A null path starts nothing.
     */
    private void startSkillActivity(String html){
        if(html!=null){
            Intent intent=new Intent(getActivity(), SkillActivity.class);
            intent.putExtra("which",html);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // This intent is reused for the my_collect, rule and tips branches. The tips2 branch
        // builds its own.
        Intent intent=new Intent();
        switch (view.getId()){
            // Cases 1 to 5 are the ids that actionView gives the skill cells. Case 5 opens a page
            // from the 2_ series.
            case 1:startSkillActivity("htmls/3_1_cjpd.html");break;
            case 2:startSkillActivity("htmls/3_2_dwcz.html");break;
            case 3:startSkillActivity("htmls/3_3_dg.html");break;
            case 4:startSkillActivity("htmls/3_4_zx.html");break;
            case 5:startSkillActivity("htmls/2_10_zsd.html");break;
            case R.id.my_collect:intent.setClass(getActivity(), MyCollectActivity.class);startActivity(intent);break;
            case R.id.rule:
                intent.setClass(getActivity(), VoiceActivity.class);
                // rule1 shows the light button image, so it opens VoiceActivity with
                // VoiceType.LIGHT. tips1 opens it with VoiceType.VOICE.
                intent.putExtra(VoiceActivity.VOICE_TYPE, VoiceActivity.VoiceType.LIGHT);
                startActivity(intent);
                break;
            case R.id.tips:
                intent.setClass(getActivity(), VoiceActivity.class);
                intent.putExtra(VoiceActivity.VOICE_TYPE, VoiceActivity.VoiceType.VOICE);
                startActivity(intent);
                break;
            case R.id.rule2:
                // rule2 opens the subject-3 exam rules page in SkillActivity. tips2 opens
                // TipsActivity for ke3.
                startSkillActivity("kaogui/ke3xiaoche.html");
                break;
            case R.id.tips2:
                Intent intent1=new Intent(getActivity(), TipsActivity.class);
                intent1.putExtra(TipsActivity.SubjectWhatExtra, TipsActivity.SubjectWhat.ke3);
                startActivity(intent1);
                break;

        }
    }
}
