/*
 * Runs the fourth lesson tab: four menu items that open question-bank, special-practice,
 * error-prone and mock-exam screens, plus answer statistics shown as text and as a pie chart.
 * initView binds views and sets every statistic to zero. onResume recounts the subject-4 answers
 * from MyApplication each time the tab comes back, then redraws the texts and the chart through
 * actionPieChart and setPieData. A radio group picks sequential or random order, kept in
 * learnType, and onClick reads it when the question bank is opened. The host activity must
 * implement OnFragmentInteractionListener.
 */
package com.pellezo.selfDriving.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.activitys.DebugIndexActivity;
import com.pellezo.selfDriving.activitys.LessonActivity;
import com.pellezo.selfDriving.activitys.MyCollectActivity;
import com.pellezo.selfDriving.activitys.MyWrongActivity;
import com.pellezo.selfDriving.activitys.SkillActivity;
import com.pellezo.selfDriving.activitys.SpecialPracticeActivity;
import com.pellezo.selfDriving.activitys.SubjectActivity;
import com.pellezo.selfDriving.activitys.TipsActivity;
import com.pellezo.selfDriving.beans.SubjectAnswerBean;
import com.pellezo.selfDriving.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class Lesson4Fragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Stores the subject-4 title under the "lable" argument key, read through
     * MyApplication.context since there is no attached context yet.
     */
    public Lesson4Fragment() {
        Bundle bundle = new Bundle();
        bundle.putString("lable", MyApplication.context.getString(R.string.lesson4_title));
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
        View view = inflater.inflate(R.layout.fragment_lesson1, container, false);
        // Only the views are bound here. Their real numbers come from onResume, which runs after
        // this.
        initView(view);
        return view;
    }

    private TextView rateL, rateR, rateR2;
    private TextView centerNum;
    private PieChart pieChart;
    private RadioGroup radioGroup;
    /**
     * Defaults to sequential order until a radio button changes it in onCheckedChanged.
     */
    private LessonActivity.learnType learnType = LessonActivity.learnType.shunxu;//学习方式

    /**
     * Fills the four menu items through setItem and zeroes the three rate blocks. It also keeps
     * the rate text views for onResume, binds the buttons to onClick and hooks up the order radio
     * group.
     */
    private void initView(View view) {
        view.findViewById(R.id.rule).setOnClickListener(this);
        view.findViewById(R.id.tips).setOnClickListener(this);

        // The question-bank subtitle is a format string filled with the total subject-4 question
        // count, MyApplication.KE4COUNT.
        String format = getResources().getString(R.string.lesson_题库学习_);
        setItem(view.findViewById(R.id.tikuxuexi),
                R.drawable.s4_question_bank_icon, R.string.lesson_题库学习, String.format(format, "" + MyApplication.KE4COUNT));
        setItem(view.findViewById(R.id.zhuanxianglianxi),
                R.drawable.s4_special_practice_icon, R.string.lesson_专项练习, getString(R.string.lesson_专项练习_));
        setItem(view.findViewById(R.id.yicuoti),
                R.drawable.s4_wrong_question_icon, R.string.lesson_易错题集, getString(R.string.lesson_易错题集_));
        setItem(view.findViewById(R.id.monikaoshi),
                R.drawable.s4_practice_text_icon, R.string.lesson_模拟考试, getString(R.string.lesson_模拟考试_));

        // Child 2 of each rate block is the text view that onResume rewrites. Util.setRate below
        // fills the same blocks with an icon, a title and "0"/"0".
        rateL = (TextView) ((ViewGroup) view.findViewById(R.id.rate_left)).getChildAt(2);
        rateR = (TextView) ((ViewGroup) view.findViewById(R.id.rate_right)).getChildAt(2);
        rateR2 = (TextView) ((ViewGroup) view.findViewById(R.id.rate_right2)).getChildAt(2);
        centerNum = (TextView) view.findViewById(R.id.centerNum);
        Util.setRate(view.findViewById(R.id.rate_left), R.drawable.answer_questions_icon,
                R.string.lesson_答题量, Util.getRateHtmlString("0", "0"));
        Util.setRate(view.findViewById(R.id.rate_right), R.drawable.right_answer_icon,
                R.string.lesson_答对, Util.getRateHtmlString("0", "0"));
        Util.setRate(view.findViewById(R.id.rate_right2), R.drawable.wrong_answer_icon,
                R.string.lesson_答错, Util.getRateHtmlString("0", "0"));
        ((ImageView) view.findViewById(R.id.rule)).setImageResource(R.drawable.subject4_rule_button);
        ((ImageView) view.findViewById(R.id.tips)).setImageResource(R.drawable.subject4_tips_button);
        view.findViewById(R.id.my_collect).setOnClickListener(this);
        view.findViewById(R.id.my_wrong).setOnClickListener(this);

        // The chart is display-only, so touch is turned off.
        pieChart = (PieChart) view.findViewById(R.id.pieChart);
        pieChart.setTouchEnabled(false);

        //修改题库学习点击模式
        view.findViewById(R.id.tikuxuexi).findViewById(R.id.unclick_layout).setOnClickListener(this);
        // unclick_layout gets a listener that matches no onClick case, so a tap there does nothing
        // and does not reach the tikuxuexi item, which sits around the radio group.
        radioGroup = (RadioGroup) view.findViewById(R.id.tikuxuexi).findViewById(R.id.radioGroup);
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * setPieData must run before the loop, because getData() returns the data that setPieData just
     * set. Afterwards value labels and the legend are turned off, and the slices animate over one
     * second on each axis. The description colour is fully transparent ARGB, which hides that
     * text.
     */
    private void actionPieChart(float[] floats) {
        pieChart.setUsePercentValues(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDescriptionColor(Color.parseColor("#00000000"));
        setPieData(floats);
        for (IDataSet<?> set : pieChart.getData().getDataSets()) {
            set.setDrawValues(false);
        }
        pieChart.getLegend().setEnabled(false);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Sets the icon, title and subtitle of one menu item and sends its taps to onClick, which
     * matches on the item's own id.
     */
    private void setItem(View v, int imageId, int titleId, String content) {
        ((ImageView) v.findViewById(R.id.item_kemu_img)).setImageResource(imageId);
        ((TextView) v.findViewById(R.id.item_kemu_title)).setText(titleId);
        ((TextView) v.findViewById(R.id.item_kemu_content)).setText(content);
        v.setOnClickListener(this);
    }

    /**
     * Makes one slice per value, using the value's index as the entry's x index. A list of empty x
     * labels of the same length goes with it, so no slice shows a name.
     */
    private void setPieData(@NonNull float[] floats) {
        int count = floats.length;

        ArrayList<Entry> yVals1 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            yVals1.add(new Entry(floats[i], i));
        }

        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            xVals.add("");
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setSliceSpace(2f);
        // A zero selection shift keeps slices from popping out, which goes with touch being
        // disabled.
        dataSet.setSelectionShift(0f);
        dataSet.setDrawValues(false);
        dataSet.setLabel("");


        // slice colors: wrong, right, unanswered

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The first three colours line up with the order onResume passes: wrong, right,
        // unanswered. The holo-blue entries only come into play if more than three values are
        // passed.
        colors.add(getResources().getColor(R.color.lesson_wrong_));
        colors.add(getResources().getColor(R.color.lesson_right_));
        colors.add(getResources().getColor(R.color.lesson_null_));
        colors.add(ColorTemplate.getHoloBlue());
        colors.add(ColorTemplate.getHoloBlue());
        colors.add(ColorTemplate.getHoloBlue());
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        // The percent formatter has no visible effect, since value drawing is turned off here and
        // again in actionPieChart.
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);

        pieChart.invalidate();
    }

    /**
     * Recomputes the statistics on every resume, so returning from a quiz screen shows fresh
     * counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        int right_shu = 0;
        int wrong_shu = 0;
        int answer_shu = 0;
        int null_shu = 0;
        double rate = 0.0;
        List<SubjectAnswerBean> ke4 = MyApplication.getAnswerBeans("4");
        answer_shu = ke4.size();
        for (SubjectAnswerBean answerBean : ke4) {
            if (answerBean.isRight()) {
                right_shu++;
            }
        }
        // Every answered question that is not right counts as wrong, and every question not yet
        // answered counts as unanswered. For example, with KE4COUNT 1000, 40 answered and 30
        // right: wrong is 10, unanswered is 960 and rate is 75.0.
        wrong_shu = answer_shu - right_shu;
        null_shu = MyApplication.KE4COUNT - answer_shu;
        // With nothing answered the rate stays 0 instead of dividing by zero, and the pie then has
        // only an unanswered slice.
        if (answer_shu != 0) {
            rate = (double) right_shu / answer_shu * 100;
        }
        rateL.setText(Html.fromHtml(Util.getRateHtmlString("" + (answer_shu), "" + (MyApplication.KE4COUNT))));
        rateR.setText(Html.fromHtml(Util.getRateHtmlString("" + (right_shu), "" + (answer_shu))));
        rateR2.setText(Html.fromHtml(Util.getRateHtmlString("" + (wrong_shu), "" + (answer_shu))));
        // The cast truncates, so 2 right out of 3 shows "66%", not "67%".
        centerNum.setText(((int) rate) + "%");
        // The order wrong, right, unanswered must match the colour order in setPieData.
        actionPieChart(new float[]{wrong_shu, right_shu, null_shu});
    }

    /**
     * Fails at attach time if the host lacks OnFragmentInteractionListener. No reference to the
     * host is kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Each branch tags its intent with SubjectSW FOUR, except rule and tips, which pass their own
     * subject-4 page or tips type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_wrong:
                Intent intent = new Intent(getActivity(), MyWrongActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.FOUR);
                startActivity(intent);
                break;
            case R.id.my_collect:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.FOUR);
                startActivity(intent);
                break;
            case R.id.tikuxuexi:
                intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.FOUR);
                // Random order adds SubjectType RANDOMALL. Sequential order adds no SubjectType at
                // all.
                if (learnType == LessonActivity.learnType.suiji) {
                    intent.putExtra("SubjectType", SubjectActivity.SubjectType.RANDOMALL);
                }
                startActivity(intent);
                break;
            case R.id.zhuanxianglianxi:
                intent = new Intent(getActivity(), SpecialPracticeActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.FOUR);
                startActivity(intent);
                break;
            case R.id.yicuoti:
                intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SubjectType", SubjectActivity.SubjectType.PRONE_ERROR);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.FOUR);
                startActivity(intent);
                break;
            case R.id.monikaoshi:
                intent = new Intent(getActivity(), DebugIndexActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.FOUR);
                startActivity(intent);
                break;
            // Opens the subject-4 exam rules page in SkillActivity through the same "which" extra
            // that Lesson3Fragment uses.
            case R.id.rule:
                intent = new Intent(getActivity(), SkillActivity.class);
                intent.putExtra("which", "kaogui/ke4.html");
                startActivity(intent);
                break;
            case R.id.tips:
                intent = new Intent(getActivity(), TipsActivity.class);
                intent.putExtra(TipsActivity.SubjectWhatExtra, TipsActivity.SubjectWhat.ke4);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the shunxu and suiji ids change learnType. Any other id leaves it as it was.
        switch (i) {
            case R.id.shunxu:
                learnType = LessonActivity.learnType.shunxu;
                break;
            case R.id.suiji:
                learnType = LessonActivity.learnType.suiji;
                break;
        }
    }


}
