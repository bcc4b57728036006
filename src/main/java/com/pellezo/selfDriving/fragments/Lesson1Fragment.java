/*
 * Shows the lesson page for subject switch ONE: a menu of question-bank, special-practice,
 * error-prone, mock-exam, rules, tips, wrong-answer and collection entries, plus answer statistics
 * and a pie chart. onCreateView builds and wires the views through initView, and that has to
 * happen before onResume, which writes into the TextViews and PieChart that initView stores.
 * onResume recounts progress from MyApplication.getAnswerBeans("1") every time the page comes back
 * into view, then redraws the chart through actionPieChart and setPieData. Clicks on every wired
 * view go to onClick, which starts the matching activity; the order/random radio group only
 * updates learnType, which onClick reads for the question-bank entry.
 */
package com.pellezo.selfDriving.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class Lesson1Fragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private PieChart pieChart;
    /**
     * Value TextViews taken from the third child of each rate row in initView; onResume rewrites
     * them, and centerNum shows the right-answer percentage.
     */
    private TextView rateL, rateR, rateR2, centerNum;
    /**
     * Starts as ordered practice and only onCheckedChanged changes it; nothing in this class saves
     * it, so a newly created fragment begins ordered again.
     */
    private LessonActivity.learnType learnType = LessonActivity.learnType.shunxu;
    private RadioGroup radioGroup;

    public Lesson1Fragment() {
        // The title goes into the arguments under the key "lable", so any code that reads the
        // label must use that exact key.
        Bundle args = new Bundle();
        args.putString("lable", MyApplication.context.getString(R.string.lesson1_title));
        this.setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root takes layout params suited
        // to the container while the fragment manager does the attaching.
        View view = inflater.inflate(R.layout.fragment_lesson1, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tikuxuexi).setOnClickListener(this);
        view.findViewById(R.id.rule).setOnClickListener(this);
        view.findViewById(R.id.tips).setOnClickListener(this);
        view.findViewById(R.id.my_wrong).setOnClickListener(this);
        view.findViewById(R.id.my_collect).setOnClickListener(this);

        String format = getResources().getString(R.string.lesson_题库学习_);
        // The question-bank subtitle fills the format string with MyApplication.KE1COUNT, the same
        // total onResume uses for the unanswered count; setItem also re-registers the listener
        // already set on this item.
        setItem(view.findViewById(R.id.tikuxuexi), R.drawable.question_bank_icon, R.string.lesson_题库学习, String.format(format, "" + MyApplication.KE1COUNT));
        setItem(view.findViewById(R.id.zhuanxianglianxi), R.drawable.special_practice_icon, R.string.lesson_专项练习, getString(R.string.lesson_专项练习_));
        setItem(view.findViewById(R.id.yicuoti), R.drawable.wrong_question_icon, R.string.lesson_易错题集, getString(R.string.lesson_易错题集_));
        setItem(view.findViewById(R.id.monikaoshi), R.drawable.practice_text_icon, R.string.lesson_模拟考试, getString(R.string.lesson_模拟考试_));

        //设置进度条
        ViewGroup group = view.findViewById(R.id.rate_left);
        // Each rate row must hold its value TextView as child index 2; a layout change there
        // breaks these casts.
        this.rateL = (TextView) group.getChildAt(2);
        ViewGroup group1 = view.findViewById(R.id.rate_right);
        this.rateR = (TextView) group1.getChildAt(2);
        ViewGroup group2 = view.findViewById(R.id.rate_right2);
        this.rateR2 = (TextView) group2.getChildAt(2);
        centerNum = view.findViewById(R.id.centerNum);

        // Rows start at zero of zero until onResume fills in the real counts.
        Util.setRate(view.findViewById(R.id.rate_left), R.drawable.answer_questions_icon, R.string.lesson_答题量, Util.getRateHtmlString("0", "0"));
        Util.setRate(view.findViewById(R.id.rate_right), R.drawable.right_answer_icon, R.string.lesson_答对, Util.getRateHtmlString("0", "0"));
        Util.setRate(view.findViewById(R.id.rate_right2), R.drawable.wrong_answer_icon, R.string.lesson_答错, Util.getRateHtmlString("0", "0"));

        pieChart = view.findViewById(R.id.pieChart);
        // Touch is off so the chart only displays data; slices cannot be rotated or highlighted.
        pieChart.setTouchEnabled(false);

        // The inner layout gets a listener of its own; its id matches no case in onClick, so a tap
        // there starts nothing instead of opening the question bank.
        view.findViewById(R.id.tikuxuexi).findViewById(R.id.unclick_layout).setOnClickListener(this);

        // The order/random choice lives only in learnType and is read when the question-bank
        // item is clicked.
        radioGroup = view.findViewById(R.id.tikuxuexi).findViewById(R.id.radioGroup);
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Styles the chart, then hands the values to setPieData; the value-hiding loop must come after
     * that call because getData is only set inside it.
     */
    private void actionPieChart(float[] data) {
        pieChart.setUsePercentValues(false);
        pieChart.setDrawHoleEnabled(false);
        // A fully transparent color hides the description text.
        pieChart.setDescriptionColor(Color.parseColor("#00000000"));

        setPieData(data);
        //不显示百分比
        List<? extends IDataSet> dataSets = pieChart.getData().getDataSets();
        for (IDataSet set : dataSets) {
            set.setDrawValues(false);
        }
        pieChart.getLegend().setEnabled(false);
        // A 1000 ms animation on both axes, replayed each time onResume redraws.
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Sets a menu item's icon, title and subtitle through the shared item_kemu child ids and
     * routes its clicks to onClick.
     */
    private void setItem(View v, int resId, int itemTitle, String itemContent) {
        v.setOnClickListener(this);
        ((ImageView) v.findViewById(R.id.item_kemu_img)).setImageResource(resId);
        ((TextView) v.findViewById(R.id.item_kemu_title)).setText(itemTitle);
        ((TextView) v.findViewById(R.id.item_kemu_content)).setText(itemContent);
    }

    /**
     * Each value becomes an Entry whose x index is its array position, so slice i takes color i
     * from the list built below.
     */
    private void setPieData(@NonNull float[] data) {
        int len = data.length;
        ArrayList<Entry> yVals1 = new ArrayList<>();

        for (int i = 0; i < len; i++)
            yVals1.add(new Entry(data[i], i));

        // One empty label per entry keeps the x values aligned with the entries while showing no
        // slice text.
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < len; i++)
            xVals.add("");

        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setSliceSpace(2f);
        // Zero shift keeps a slice from popping out when selected.
        dataSet.setSelectionShift(0f);
        dataSet.setDrawValues(false);
        dataSet.setLabel("");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        //错题，对，未做
        colors.add(getResources().getColor(R.color.lesson_wrong_));
        colors.add(getResources().getColor(R.color.lesson_right_));
        colors.add(getResources().getColor(R.color.lesson_null_));

        // Colors past the first three apply only when more than three values are passed; onResume
        // always passes three.
        colors.add(ColorTemplate.getHoloBlue());
        colors.add(ColorTemplate.getHoloBlue());
        colors.add(ColorTemplate.getHoloBlue());
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data1 = new PieData(xVals, dataSet);
        data1.setValueFormatter(new PercentFormatter());
        pieChart.setData(data1);
        pieChart.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every stored answer counts as answered; those whose isRight is true count as right and
        // the rest as wrong.
        int rateRight = 0;
        int rateCenter;
        List<SubjectAnswerBean> ke1 = MyApplication.getAnswerBeans("1");
        int subjectAnswerSize = ke1.size();
        for (SubjectAnswerBean answerBean : ke1) {
            if (answerBean.isRight()) rateRight++;
        }
        int rateWrong = subjectAnswerSize - rateRight;
        // Unanswered is KE1COUNT minus the answered count, for example 1000 total with 9 answered
        // gives 991.
        int unAnswer = MyApplication.KE1COUNT - subjectAnswerSize;
        // The zero check prevents a division by zero before any answer exists; otherwise the share
        // is truncated, so 7 right of 9 gives 77.77 and is shown as 77%.
        if (subjectAnswerSize != 0) {
            rateCenter = (int) ((double) rateRight / subjectAnswerSize * 100);
        } else {
            rateCenter = 0;
        }
        // Answered is shown against the total, while right and wrong are shown against the
        // answered count.
        rateL.setText(Html.fromHtml(Util.getRateHtmlString("" + subjectAnswerSize, "" + MyApplication.KE1COUNT)));
        rateR.setText(Html.fromHtml(Util.getRateHtmlString("" + rateRight, "" + subjectAnswerSize)));
        rateR2.setText(Html.fromHtml(Util.getRateHtmlString("" + rateWrong, "" + subjectAnswerSize)));
        centerNum.setText(rateCenter + "%");
        // The order wrong, right, unanswered matches the color order in setPieData.
        actionPieChart(new float[]{rateWrong, rateRight, unAnswer});
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Every menu entry except rules and tips tags the started activity with SubjectSW ONE; ids
        // with no case, such as unclick_layout, do nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.my_wrong:
                intent = new Intent(getActivity(), MyWrongActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.ONE);
                startActivity(intent);
                break;
            case R.id.my_collect:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.ONE);
                startActivity(intent);
                break;
            case R.id.tikuxuexi:
                intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.ONE);
                // Only random mode adds a SubjectType; ordered mode sends none.
                if (learnType == LessonActivity.learnType.suiji) {
                    intent.putExtra("SubjectType", SubjectActivity.SubjectType.RANDOMALL);
                }
                startActivity(intent);
                break;
            case R.id.zhuanxianglianxi:
                intent = new Intent(getActivity(), SpecialPracticeActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.ONE);
                startActivity(intent);
                break;
            case R.id.yicuoti:
                intent = new Intent(getActivity(), SubjectActivity.class);
                // The error-prone set reuses SubjectActivity and is selected by PRONE_ERROR.
                intent.putExtra("SubjectType", SubjectActivity.SubjectType.PRONE_ERROR);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.ONE);
                startActivity(intent);

                break;
            case R.id.monikaoshi:
                intent = new Intent(getActivity(), DebugIndexActivity.class);
                intent.putExtra("SubjectSW", SubjectActivity.SubjectSwitch.ONE);
                startActivity(intent);

                break;
            case R.id.rule:
                intent = new Intent(getActivity(), SkillActivity.class);
                // SkillActivity gets a relative page path under "which".
                intent.putExtra("which", "kaogui/ke1.html");
                startActivity(intent);
                break;
            case R.id.tips:
                intent = new Intent(getActivity(), TipsActivity.class);
                intent.putExtra(TipsActivity.SubjectWhatExtra, TipsActivity.SubjectWhat.ke1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two options leave learnType unchanged.
        switch (checkedId) {
            case R.id.shunxu:
                learnType = LessonActivity.learnType.shunxu;
                break;
            case R.id.suiji:
                learnType = LessonActivity.learnType.suiji;
                break;
        }
    }
}
