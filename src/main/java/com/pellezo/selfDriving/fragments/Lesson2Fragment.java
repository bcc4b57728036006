/*
 * Builds the lesson page labelled by lesson2_title. It shows two rows of five skill cells, each
 * opening an HTML page in SkillActivity, a grid of five video entries opening VideoActivity, and
 * links for rules, tips and collections. onCreateView inflates the layout, and initView looks up
 * the containers and wires the fixed links. actionView must run after initView because it adds
 * cells into item1, item2 and recyclerView. Skill cells get ids 1 to 10 at runtime, and onClick
 * turns those ids into page paths for startSkillActivity.
 */
package com.pellezo.selfDriving.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pellezo.selfDriving.adapter.AVAdapter;
import com.pellezo.selfDriving.beans.adapter.AvBean;
import com.pellezo.selfDriving.widget.FullyGridLayoutManager;

import java.util.ArrayList;

public class Lesson2Fragment extends Fragment implements View.OnClickListener {
    private ViewGroup item1, item2;
    /**
     * Label and icon arrays are parallel: index i of a label array goes with index i of the
     * matching drawable array. actionView uses strs_itme1.length to index all four row arrays, so
     * each must hold at least that many entries, five here.
     */
    int[] strs_itme1 = {R.string.lesson_安全带, R.string.lesson_点火开关, R.string.lesson_方向盘, R.string.lesson_离合器, R.string.lesson_加速踏板};
    int[] strs_itme2 = {R.string.lesson_制动踏板, R.string.lesson_驻车制动, R.string.lesson_座椅调整, R.string.lesson_后视镜, R.string.lesson_指示灯};
    /**
     * Video titles and images are paired the same way and make up the adapter's list.
     */
    int[] strs_av_item = {R.string.lesson_av_倒车入库, R.string.lesson_av_坡道, R.string.lesson_av_侧方停车, R.string.lesson_av_曲线行驶, R.string.lesson_av_直角转弯};
    int[] drawable_item1 = new int[]{
            R.drawable.safety_belt_icon, R.drawable.fire_onoff_icon, R.drawable.steering_wheel_icon, R.drawable.clutch_icon, R.drawable.accelerator_pedal_icon
    };
    int[] drawable_item2 = new int[]{
            R.drawable.brake_pedal_icon, R.drawable.parking_braking_icon, R.drawable.seat_adjustment_icon, R.drawable.rearview_mirror_icon, R.drawable.indicator_light
    };

    int[] drawable_av_item = new int[]{
            R.drawable.back_car_image, R.drawable.stop_start_image, R.drawable.lateral_stop_image, R.drawable.curve_image, R.drawable.quarter_turn_image
    };

    private RecyclerView recyclerView;

    public Lesson2Fragment() {
        Bundle args = new Bundle();
        // Uses the same "lable" argument key as the other lesson fragment.
        args.putString("lable", MyApplication.context.getString(R.string.lesson2_title));
        this.setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // fragment manager attaches the view to the container later.
        View view = inflater.inflate(R.layout.fragment_lesson2, null, false);
        initView(view);
        actionView(view);
        return view;
    }

    private void initView(View view) {
        item1 = view.findViewById(R.id.skill_item);
        item2 = view.findViewById(R.id.skill_item2);
        view.findViewById(R.id.rule).setOnClickListener(this);
        view.findViewById(R.id.tips).setOnClickListener(this);
        view.findViewById(R.id.my_collect).setOnClickListener(this);
        // The grid's layout manager and adapter are set in actionView, not here.
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void actionView(View view) {
        for (int i = 0; i < strs_itme1.length; i++) {
            // Cell children are read by position: child 0 is the icon and child 1 the label.
            ViewGroup item_vg_1 = (ViewGroup) View.inflate(view.getContext(), R.layout.item_skill, null);
            ((TextView) item_vg_1.getChildAt(1)).setText(strs_itme1[i]);
            ((ImageView) item_vg_1.getChildAt(0)).setImageResource(drawable_item1[i]);

            ViewGroup item_vg_2 = (ViewGroup) View.inflate(view.getContext(), R.layout.item_skill, null);
            ((TextView) item_vg_2.getChildAt(1)).setText(strs_itme2[i]);
            ((ImageView) item_vg_2.getChildAt(0)).setImageResource(drawable_item2[i]);

            // A fresh params object each iteration, shared by the two cells added in it: 200 px
            // wide with weight 1.
            LinearLayout.LayoutParams paramters = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramters.weight = 1;
            item_vg_1.setOnClickListener(this);
            item_vg_2.setOnClickListener(this);

            // ids 1..5 for the first row, 6..10 for the second row (see onClick)
            item_vg_1.setId(i + 1);
            item_vg_2.setId(i + 6);

            // Cells are appended, so running actionView twice on the same view would duplicate
            // them.
            item1.addView(item_vg_1, paramters);
            item2.addView(item_vg_2, paramters);
        }
//-----------av
        ArrayList<AvBean> av = new ArrayList<>();
        for (int i = 0; i < strs_av_item.length; i++) {
            AvBean bean = new AvBean();
            bean.setStr(getString(strs_av_item[i]));
            // The AvBean id holds a drawable resource for that entry's image, not a view id.
            bean.setId(drawable_av_item[i]);
            av.add(bean);
        }
        AVAdapter adapter = new AVAdapter(getActivity(), av,false);
        // The click reads the title back from the cell's R.id.text view and passes it to
        // VideoActivity as an extra, together with the adapter position.
        adapter.setCellClickListener((view1, pos) -> {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("VIDEO_TITLE", "" + ((TextView) view1.findViewById(R.id.text)).getText());
            intent.putExtra("VIDEO_POSITION", pos);
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
    }

    private void startSkillActivity(String resource) {
        // A null path starts nothing; every caller shown passes a literal path.
        if (resource != null) {
            Intent intent = new Intent(getContext(), SkillActivity.class);
            intent.putExtra("which", resource);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids 1 to 10 are the runtime ids set in actionView, in row order, so id 6 opens the first
        // cell of the second row.
        switch (v.getId()) {
            case 1:
                startSkillActivity("htmls/2_1_aqd.html");
                break;
            case 2:
                startSkillActivity("htmls/2_2_dhkg.html");
                break;
            case 3:
                startSkillActivity("htmls/2_3_fxp.html");
                break;
            case 4:
                startSkillActivity("htmls/2_4_lhq.html");
                break;
            case 5:
                startSkillActivity("htmls/2_5_jstb.html");
                break;
            case 6:
                startSkillActivity("htmls/2_6_zdtb.html");
                break;
            case 7:
                startSkillActivity("htmls/2_7_zczd.html");
                break;
            case 8:
                startSkillActivity("htmls/2_8_zytz.html");
                break;
            case 9:
                startSkillActivity("htmls/2_9_hsj.html");
                break;
            case 10:
                startSkillActivity("htmls/2_10_zsd.html");
                break;
            case R.id.my_collect:
                // Started with no extras.
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.rule:
                // Rules reuse SkillActivity, with the page path in "which".
                startSkillActivity("kaogui/ke2xiaoche.html");
                break;
            case R.id.tips:
                Intent intent = new Intent(getActivity(), TipsActivity.class);
                // Tips are selected by SubjectWhat.ke2.
                intent.putExtra(TipsActivity.SubjectWhatExtra, TipsActivity.SubjectWhat.ke2);
                startActivity(intent);
                break;
        }
    }
}
