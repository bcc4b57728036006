/*
 * Shows one driving-test question as a pager page and grades the user's answer against the
 * question bean's getAnswerTrue value. onCreate looks up the bean for this page's position in
 * SubjectActivity. onCreateView then runs initView and actionView, and actionView builds check
 * boxes for type 3 or radio buttons for types 2 and 1. Grading goes through selectedRight or
 * selectedWrong, which colour the options with setTF and lock input. When this page is the pager's
 * current item and the bean is not yet answered, they also write the bean back to SubjectActivity
 * and record a SubjectAnswerBean in MyApplication. An optional asset video plays in a SurfaceView
 * driven by the SurfaceHolder callbacks, and the player is released on surface destruction, view
 * destruction and detach.
 */
package com.pellezo.selfDriving.fragments;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.activitys.SubjectActivity;
import com.pellezo.selfDriving.beans.SubjectAnswerBean;
import com.pellezo.selfDriving.beans.SubjectBean;
import com.pellezo.selfDriving.beans.SubjectCollectBean;
import com.pellezo.selfDriving.utils.MyToast;
import com.pellezo.selfDriving.utils.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own SurfaceHolder callback for the video surface and as the click listener for the
 * share, collect, note and multi-select submit views.
 */
public class SubjectFragment extends BaseFragment implements SurfaceHolder.Callback2, View.OnClickListener {

    /**
     * Index of this page, read from the arguments in onCreate; it selects the bean in
     * SubjectActivity and is compared with viewPager.getCurrentItem() so that only the visible
     * page records an answer.
     */
    private int position;
    /**
     * Bean shared with SubjectActivity; the chosen option (setCaseWhat) and answered/right flags
     * are set on it and written back through replaceSubjectBean.
     */
    private SubjectBean subjectBean;
    /**
     * Option radio buttons in add order; the button at index k stands for answer number k+1 and is
     * cleared and rebuilt each time the view is created.
     */
    private List<RadioButton> radioButtons;

    /**
     * Option check boxes for multi-select questions; index k stands for answer digit k+1, which
     * showMultiAnswer and the submit check look for in the answer string.
     */
    private List<CheckBox> checkBoxes;
    private TextView textViewQuestion;
    private TextView tvType;

    /**
     * One params object is shared by every option view; it gives full width and a 2-pixel top and
     * bottom margin.
     */
    private RadioGroup.LayoutParams layoutParams_marginTop;
    private OnFragmentInteractionListener mListener;
    /**
     * Parsed from the bean's type string: 3 is multi-select, 2 is single choice, 1 is true/false.
     */
    private int questionType;
    private RadioGroup radioGroup;
    private ImageView multiButton;
    private View parseLayout;
    private TextView parseContent;
    private ViewGroup layoutQuestion;
    private MediaPlayer mediaPlayer;
    private ImageView imageView;
    private AssetFileDescriptor fileDescriptor;
    private LinearLayout boxLayout;
    private View collect_;
    private View note_;
    private TextView correctRate;
    /**
     * Radio ids are multiples of 1234 (A=1234 … G=8638); because they are final fields set from
     * constant expressions, they can serve as case labels in the RadioGroup listener, and they
     * must stay distinct from the multi-select and true/false ids.
     */
    private final int ID_Radio_A = 1234;
    private final int ID_Radio_B = ID_Radio_A * 2;
    private final int ID_Radio_C = ID_Radio_A * 3;
    private final int ID_Radio_D = ID_Radio_A * 4;
    private final int ID_Radio_E = ID_Radio_A * 5;
    private final int ID_Radio_F = ID_Radio_A * 6;
    private final int ID_Radio_G = ID_Radio_A * 7;

    /**
     * Multi-select ids are multiples of 11234 (11234 … 78638); they are only assigned to check
     * boxes, not switched on.
     */
    private final int ID_Multiselect_A = 11234;
    private final int ID_Multiselect_B = ID_Multiselect_A * 2;
    private final int ID_Multiselect_C = ID_Multiselect_A * 3;
    private final int ID_Multiselect_D = ID_Multiselect_A * 4;
    private final int ID_Multiselect_E = ID_Multiselect_A * 5;
    private final int ID_Multiselect_F = ID_Multiselect_A * 6;
    private final int ID_Multiselect_G = ID_Multiselect_A * 7;

    /**
     * True/false ids are used both as case labels and with findViewById to locate the two buttons.
     */
    private final int ID_BOOLEAN_TRUE = 121234;
    private final int ID_BOOLEAN_FALSE = 242468;

    /**
     * Stores the position in the argument bundle so the framework can rebuild the fragment with
     * the same page; onCreate reads it back.
     */
    public static SubjectFragment newInstance(int position) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor required for framework recreation; it only creates the two
     * option lists.
     */
    public SubjectFragment() {
        radioButtons = new ArrayList<>();
        checkBoxes = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no "position" key, the position stays 0.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }

        subjectBean = SubjectActivity.getSubjectBean(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("des", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_subject, container, false);
        //初始化view
        initView(view);
        //为view填充数据。
        actionView(view);
        return view;
    }

    private void initView(View view) {
        correctRate = (TextView) view.findViewById(R.id.correctRate);
        layoutQuestion = (ViewGroup) view.findViewById(R.id.layoutQuestion);
        textViewQuestion = (TextView) view.findViewById(R.id.textQuestion);
        tvType = (TextView) view.findViewById(R.id.textViewtype);
        tvType.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
        multiButton = (ImageView) view.findViewById(R.id.multiButton);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        boxLayout = (LinearLayout) view.findViewById(R.id.boxLayout);
        view.findViewById(R.id.share_).setOnClickListener(this);
        collect_ = view.findViewById(R.id.collect_);
        note_ = view.findViewById(R.id.note_);
        collect_.setOnClickListener(this);
        note_.setOnClickListener(this);
        multiButton.setOnClickListener(this);
        parseLayout = view.findViewById(R.id.parseLayout);
        parseContent = (TextView) view.findViewById(R.id.parseContent);
        // The bean decides whether the bottom bar (share, collect, note) is shown for this
        // question.
        if (subjectBean.isDimiss_bottombar())
            view.findViewById(R.id.bottombar).setVisibility(View.GONE);

        // Margins here are raw pixels, not dp.
        layoutParams_marginTop = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_marginTop.setMargins(0, 2, 0, 2);
    }

    private void actionView(View view) {
        textViewQuestion.setText(subjectBean.getQuestion());
        // A type string that is not a number makes parseInt throw here; any type other than 3 goes
        // to showRadioSelect.
        questionType = Integer.parseInt(subjectBean.getType());
        // 类型 3 为多选题
        if (questionType == 3) {
            showMultiselect(view);
        } else {
            showRadioSelect(view);
        }
        // The video is added to layoutQuestion before the image, so when both exist the video
        // appears above the image.
        if (subjectBean.getVideo_url() != null && !subjectBean.getVideo_url().isEmpty()) {
            showVideo(view);
        }
        if (subjectBean.getSinaimg() != null && !subjectBean.getSinaimg().isEmpty()) {
            showImg(view);
        }
        // The explanation holds literal backslash-n pairs; for example "a\nb" stored as five
        // characters becomes two lines.
        parseContent.setText(subjectBean.getExplain().replace("\\n", "\n"));
        ((SubjectActivity) getActivity())
                .setOnTextSizeChangListener(new OnTextSizeChangListener() {
                    @Override
                    public void OnTextSizeChange(TextSize textSize) {
                        // getContext() is null once the fragment is detached, so the callback does
                        // nothing then; the size is re-read from the activity rather than taken
                        // from the argument.
                        if (getContext() != null)
                            setTextSize(((SubjectActivity) getActivity()).getFragmentTextSize());
                    }
                }, position);

    }

    /**
     * 创建多选题
     *
     * @param view
     */
    private void showMultiselect(View view) {
        // Each non-null answer appends a box and then addresses it as get(k), so the non-null
        // answers must run contiguously from An1 for the indexes to line up.
        tvType.setText("多选题");
        multiButton.setVisibility(View.VISIBLE);
        checkBoxes.clear();
        if (subjectBean.getAn1() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(0).setText(subjectBean.getAn1());
            checkBoxes.get(0).setId(ID_Multiselect_A);
        }
        if (subjectBean.getAn2() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(1).setText(subjectBean.getAn2());
            checkBoxes.get(1).setId(ID_Multiselect_B);
        }
        if (subjectBean.getAn3() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(2).setText(subjectBean.getAn3());
            checkBoxes.get(2).setId(ID_Multiselect_C);
        }
        if (subjectBean.getAn4() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(3).setText(subjectBean.getAn4());
            checkBoxes.get(3).setId(ID_Multiselect_D);
        }
        if (subjectBean.getAn5() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(4).setText(subjectBean.getAn5());
            checkBoxes.get(4).setId(ID_Multiselect_E);
        }
        if (subjectBean.getAn6() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(5).setText(subjectBean.getAn6());
            checkBoxes.get(5).setId(ID_Multiselect_F);
        }
        if (subjectBean.getAn7() != null) {
            checkBoxes.add(new CheckBox(view.getContext()));
            checkBoxes.get(6).setText(subjectBean.getAn7());
            checkBoxes.get(6).setId(ID_Multiselect_G);
        }
        // Each box hides its own check mark with a transparent button drawable and instead shows a
        // right-side icon, which the listener swaps between the chosen and not-chosen pictures.
        for (CheckBox box : checkBoxes) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.not_choose_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            box.setCompoundDrawables(null, null, drawable, null);
            box.setPadding(10, 20, 10, 20);
            box.setLayoutParams(layoutParams_marginTop);
            boxLayout.addView(box);
            box.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        setItemDrawable(buttonView, getResources().getDrawable(R.drawable.answser_choiced_icon));
                    } else {
                        Drawable drawable = getContext().getResources().getDrawable(R.drawable.not_choose_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buttonView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        }
        // A question already answered (for example when the page's view is recreated) is shown
        // graded at once: boxes coloured, input locked, explanation open.
        if (subjectBean.isAnswered()) {
            showMultiAnswer();
            closeClickable();
            showNote(true);
        }
    }

    /**
     * 创建单选框：选择题和判断题，选中后立即判定
     *
     * @param view
     */
    private void showRadioSelect(View view) {
        // Type 2 adds answers through nested checks, so the first null answer stops all later
        // ones; type 1 always gets exactly two buttons; any other type adds none.
        switch (questionType) {
            case 2:
                tvType.setText("选择题");
                radioButtons.clear();
                if (subjectBean.getAn1() != null) {
                    radioButtons.add(new RadioButton(view.getContext()));
                    radioButtons.get(0).setText(subjectBean.getAn1());
                    radioButtons.get(0).setId(ID_Radio_A);
                    if (subjectBean.getAn2() != null) {
                        radioButtons.add(new RadioButton(view.getContext()));
                        radioButtons.get(1).setText(subjectBean.getAn2());
                        radioButtons.get(1).setId(ID_Radio_B);
                        if (subjectBean.getAn3() != null) {
                            radioButtons.add(new RadioButton(view.getContext()));
                            radioButtons.get(2).setText(subjectBean.getAn3());
                            radioButtons.get(2).setId(ID_Radio_C);
                            if (subjectBean.getAn4() != null) {
                                radioButtons.add(new RadioButton(view.getContext()));
                                radioButtons.get(3).setText(subjectBean.getAn4());
                                radioButtons.get(3).setId(ID_Radio_D);
                                if (subjectBean.getAn5() != null) {
                                    radioButtons.add(new RadioButton(view.getContext()));
                                    radioButtons.get(4).setText(subjectBean.getAn5());
                                    radioButtons.get(4).setId(ID_Radio_E);
                                    if (subjectBean.getAn6() != null) {
                                        radioButtons.add(new RadioButton(view.getContext()));
                                        radioButtons.get(5).setText(subjectBean.getAn6());
                                        radioButtons.get(5).setId(ID_Radio_F);
                                        if (subjectBean.getAn7() != null) {
                                            radioButtons.add(new RadioButton(view.getContext()));
                                            radioButtons.get(6).setText(subjectBean.getAn7());
                                            radioButtons.get(6).setId(ID_Radio_G);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                tvType.setText("判断题");
                radioButtons.clear();
                radioButtons.add(new RadioButton(view.getContext()));
                radioButtons.add(new RadioButton(view.getContext()));
                radioButtons.get(0).setText(R.string.subject_right);
                radioButtons.get(0).setId(ID_BOOLEAN_TRUE);
                radioButtons.get(1).setText(R.string.subject_wrong);
                radioButtons.get(1).setId(ID_BOOLEAN_FALSE);
                break;

        }
        // addView order fixes the child indexes that the listener and the restore step use with
        // getChildAt.
        for (RadioButton radio : radioButtons) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.not_choose_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radio.setCompoundDrawables(null, null, drawable, null);
            radio.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            radio.setPadding(10, 20, 10, 20);
            radioGroup.addView(radio, layoutParams_marginTop);

        }
        // Records the chosen option as a 0-based index and compares the 1-based answer string;
        // choosing C stores 2 and is right only when getAnswerTrue() is "3". For true/false, TRUE
        // is right on "1" and FALSE on "2".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case ID_Radio_A:
                        subjectBean.setCaseWhat(0);
                        if (subjectBean.getAnswerTrue().equals("1")) {
                            selectedRight(group.getChildAt(0));
                        } else {
                            selectedWrong(group.getChildAt(0));
                        }
                        break;
                    case ID_Radio_B:
                        subjectBean.setCaseWhat(1);
                        if (subjectBean.getAnswerTrue().equals("2")) {
                            selectedRight(group.getChildAt(1));
                        } else {
                            selectedWrong(group.getChildAt(1));
                        }
                        break;
                    case ID_Radio_C:
                        subjectBean.setCaseWhat(2);
                        if (subjectBean.getAnswerTrue().equals("3")) {
                            selectedRight(group.getChildAt(2));
                        } else {
                            selectedWrong(group.getChildAt(2));
                        }
                        break;
                    case ID_Radio_D:
                        subjectBean.setCaseWhat(3);
                        if (subjectBean.getAnswerTrue().equals("4")) {
                            selectedRight(group.getChildAt(3));
                        } else {
                            selectedWrong(group.getChildAt(3));
                        }
                        break;
                    case ID_Radio_E:
                        subjectBean.setCaseWhat(4);
                        if (subjectBean.getAnswerTrue().equals("5")) {
                            selectedRight(group.getChildAt(4));
                        } else {
                            selectedWrong(group.getChildAt(4));
                        }
                        break;
                    case ID_Radio_F:
                        subjectBean.setCaseWhat(5);
                        if (subjectBean.getAnswerTrue().equals("6")) {
                            selectedRight(group.getChildAt(5));
                        } else {
                            selectedWrong(group.getChildAt(5));
                        }
                        break;
                    case ID_Radio_G:
                        subjectBean.setCaseWhat(6);
                        if (subjectBean.getAnswerTrue().equals("7")) {
                            selectedRight(group.getChildAt(6));
                        } else {
                            selectedWrong(group.getChildAt(6));
                        }
                        break;
                    case ID_BOOLEAN_TRUE:
                        subjectBean.setCaseWhat(0);
                        if (subjectBean.getAnswerTrue().equals("1")) {
                            selectedRight(group.findViewById(ID_BOOLEAN_TRUE));
                        } else {
                            selectedWrong(group.findViewById(ID_BOOLEAN_TRUE));
                        }
                        break;
                    case ID_BOOLEAN_FALSE:
                        subjectBean.setCaseWhat(1);
                        if (subjectBean.getAnswerTrue().equals("2")) {
                            selectedRight(group.findViewById(ID_BOOLEAN_FALSE));
                        } else {
                            selectedWrong(group.findViewById(ID_BOOLEAN_FALSE));
                        }
                        break;
                }
            }
        });
        // caseWhat of -1 means nothing was chosen; otherwise checking the stored child fires the
        // listener again, which re-grades and colours it, while the answered flag keeps it from
        // being recorded a second time.
        if (subjectBean.getCaseWhat() != -1)
            radioGroup.check(radioGroup.getChildAt(subjectBean.getCaseWhat()).getId());
    }

    /**
     * Maps the enum to a theme text-appearance attribute, which Util.getTextSize resolves to a
     * number.
     */
    public void setTextSize(TextSize textSize) {
        switch (textSize) {
            case defaultt:
                setTextSize(android.R.attr.textAppearanceSmall);
                break;
            case medium:
                setTextSize(android.R.attr.textAppearanceMedium);
                break;
            case large:
                setTextSize(android.R.attr.textAppearanceLarge);
                break;
        }
    }

    /**
     * Applies one size to the question, the explanation and every option;
     * TextView.setTextSize(float) reads the value as sp.
     */
    private void setTextSize(int resid) {
        int textSize = Util.getTextSize(getContext(), resid);
        textViewQuestion.setTextSize(textSize);
        parseContent.setTextSize(textSize);
        for (RadioButton radio : radioButtons) {
            radio.setTextSize(textSize);
        }
        for (CheckBox check : checkBoxes) {
            check.setTextSize(textSize);
        }
    }

    /**
     * 正确的答案选择之后的事件
     */
    private void selectedRight(View v) {

        // Colouring and locking happen on every call, including the restore in showRadioSelect.
        // Advancing the pager, setting the answered and right flags, writing back and recording
        // happen only for the visible, not-yet-answered page.
        setTF(v, true);
        closeClickable();
        if (((SubjectActivity) getActivity()).viewPager.getCurrentItem() == position && !subjectBean.isAnswered()) {
            ((SubjectActivity) getActivity()).nextPage();
            subjectBean.setAnswered(true);
            subjectBean.setRight(true);
            SubjectActivity.replaceSubjectBean(position, subjectBean);
            addAnswer(true);
        }

    }

    @Override
    public void onResume() {
        // Re-applying the activity's size on resume lets a size chosen while this page was not
        // resumed take effect.
        setTextSize(((SubjectActivity) getActivity()).getFragmentTextSize());
        Log.e("fragmentResume", "position : " + position);
        super.onResume();
    }

    /**
     * 错误的答案选择
     *
     * @param view 单选框view
     */
    private void selectedWrong(View view) {

        // Marks the pick as wrong, highlights the correct option, opens the explanation and locks
        // input. The recording step runs only on first answer from the visible page: it sets
        // answered without calling setRight and does not advance the pager.
        setTF(view, false);
        showRightRadio(view);
        showNote(true);
        closeClickable();
        if (((SubjectActivity) getActivity()).viewPager.getCurrentItem() == position && !subjectBean.isAnswered()) {
            MyToast.show("加入错题集");
            subjectBean.setAnswered(true);
            SubjectActivity.replaceSubjectBean(position, subjectBean);
            addAnswer(false);

        }

    }

    /**
     * 显示正确的单选框
     *
     * @param view
     */
    private void showRightRadio(View view) {
        // The correct option is found from the clicked view's parent. For type 2, an answer of "3"
        // gives child index 2. For type 1 it is found by id. Type 3 has no case, so multi-select
        // does nothing here.
        View parentView = (View) view.getParent();
        switch (questionType) {
            case 2:
                int i = Integer.parseInt(subjectBean.getAnswerTrue());
                View childAt = ((RadioGroup) parentView).getChildAt(i - 1);
                setTF(childAt, true);
                break;
            case 1:
                if (subjectBean.getAnswerTrue().equals("1")) {
                    setTF(parentView.findViewById(ID_BOOLEAN_TRUE),true);
                }else
                setTF(parentView.findViewById(ID_BOOLEAN_FALSE),true);
                break;
        }

    }

    /**
     * Example with answer "134" and boxes 1 and 2 checked: box 1 is marked right, box 2 wrong, and
     * boxes 3 and 4 get the unchosen-correct icon; contains() works on single digits, which covers
     * the seven boxes.
     */
    private void showMultiAnswer() {

        for (int i = 0; i < checkBoxes.size(); i++) {
            CheckBox box = checkBoxes.get(i);
            if (subjectBean.getAnswerTrue().contains(i + 1 + "")) {
                if (box.isChecked())
                    setTF(box, true);
                else
                    setItemDrawable(box, getResources().getDrawable(R.drawable.unchoice_right_answer_icon));
            } else {
                setTF(box, false);
            }
        }
    }

    /**
     * Sets both a background colour and a right-side icon; for views that are not compound
     * buttons, only the background changes.
     */
    private void setTF(View view, boolean tf) {
        Resources resources = getContext().getResources();
        Drawable drawable;
        if (tf) {
            drawable = resources.getDrawable(R.drawable.right_choose_icon);
        } else {
            drawable = resources.getDrawable(R.drawable.wrong_choose_icon);
        }

        view.setBackgroundResource(tf ? R.color.subject_back_right : R.color.subject_back_wrong);

        setItemDrawable(view, drawable);

    }

    /**
     * setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum size
     * first or it would not show.
     */
    private void setItemDrawable(View view, Drawable drawable) {
        if (view instanceof RadioButton || view instanceof CheckBox) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((CompoundButton) view).setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 添加答案结果
     *
     * @param isRight
     */
    private void addAnswer(boolean isRight) {
        // Passes isRight and its negation in the third and fourth constructor arguments, together
        // with the bean's ID, getKemu and getStrTppe values; MyApplication keeps the record.
        SubjectAnswerBean subjectAnswerBean;
        if (isRight) {
            subjectAnswerBean = new SubjectAnswerBean(subjectBean.getID(), subjectBean.getKemu(), true, false, subjectBean.getStrTppe());
        } else {
            subjectAnswerBean = new SubjectAnswerBean(subjectBean.getID(), subjectBean.getKemu(), false, true, subjectBean.getStrTppe());

        }
        MyApplication.addAnswerBean(subjectAnswerBean);
    }

    /**
     * Blocks further touches on every option and hides the submit button, so a graded question
     * cannot be answered again by tapping.
     */
    private void closeClickable() {
        for (RadioButton radio : radioButtons) {
            radio.setClickable(false);
        }
        for (CheckBox box : checkBoxes) {
            box.setClickable(false);
        }
        multiButton.setVisibility(View.GONE);
    }

    /**
     * The asset path is the bean's getSinaimg value; if opening fails, the exception is printed
     * and an empty ImageView is still added.
     */
    private void showImg(View view) {
        imageView = new ImageView(view.getContext());
        imageView.setAdjustViewBounds(true);
        try {
            InputStream img = getContext().getAssets().open("" + subjectBean.getSinaimg());
            imageView.setImageBitmap(BitmapFactory.decodeStream(img));
            img.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Top margin is 20 dp, converted to pixels by Util.dip2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Util
                .dip2px(getContext(),
                        20);

        layoutQuestion.addView(imageView, layoutParams);

    }

    /**
     * The SurfaceView is a fixed 300 pixels high; the player is not created here but in
     * surfaceCreated, once the surface exists.
     */
    private void showVideo(View view) {
        SurfaceView surfaceView = new SurfaceView(view.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        layoutParams.topMargin =
                Util.dip2px(getContext(),
                        20);
        layoutQuestion.addView(surfaceView, layoutParams);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the player and drops the bitmap. The empty catch also absorbs the
        // case where no video was opened and fileDescriptor is null. Nulling each field makes the
        // matching cleanup in onDetach and surfaceDestroyed do nothing when repeated.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView = null;
        }
        try {
            fileDescriptor.close();
            fileDescriptor = null;
        } catch (Exception e) {

        }
        super.onDestroyView();
        Log.e("des", "ondestroyView");
    }

    /**
     * Lets callers learn which page this fragment shows.
     */
    public int getPosition() {
        return position;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Repeats the onDestroyView cleanup; the null checks make it harmless when that has
        // already run.
        mListener = null;
        Log.e("des", "onDetach");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView = null;
        }
        try {
            fileDescriptor.close();
            fileDescriptor = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    /**
     * A new player is built each time the surface is created, bound to it with setDisplay before
     * prepare, and set to loop.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setLooping(true);
        try {
            // AssetManager.openFd only works for assets stored uncompressed; any failure here is
            // printed and leaves the player without a source.
            fileDescriptor = getContext().getAssets().openFd("" + subjectBean.getVideo_url());

            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The surface is gone, so the player is stopped and released here; a later surfaceCreated
     * builds a new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            fileDescriptor.close();
            fileDescriptor = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_:
                showCollect(!v.isSelected());

                break;
            case R.id.note_:
                showNote(!v.isSelected());

                break;
            case R.id.share_:
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.SINA};

                new ShareAction(getActivity()).setDisplayList(displaylist)
                        .withTitle(getString(R.string.app_name))
                        .withText(getString(R.string.app_about_share))
                        .withTargetUrl("http://www.baidu.com")
                        .withMedia(new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))).open();


                break;
            case R.id.multiButton:
                // At least two boxes must be checked before grading; otherwise only a toast is
                // shown.
                int checkedCount = 0;
                for (CheckBox box : checkBoxes) {
                    if (box.isChecked()) {
                        checkedCount++;
                    }
                }

                if (checkedCount < 2) {
                    MyToast.show("至少选择两个");
                } else {
                    // Colours the boxes first, then checks for an exact match. Each checked box's
                    // digit is removed from a copy of the answer, and a checked box whose digit is
                    // absent fails the answer. With answer "124", checking 1 and 2 leaves "4" and
                    // fails, while checking 1, 2 and 4 leaves "" and passes.
                    showMultiAnswer();
                    boolean multiRight = true;
                    String answerTrue = subjectBean.getAnswerTrue();
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        CheckBox box = checkBoxes.get(i);

                        if (box.isChecked()) {
                            if (answerTrue.contains((i + 1) + "")) {
                                answerTrue = answerTrue.replace((i + 1) + "", "");
                            } else {
                                multiRight = false;
                            }
                        }
                    }
                    if (!answerTrue.isEmpty())
                        multiRight = false;
                    if (multiRight) {
                        // v is the submit button: setTF only colours its background, since it is
                        // not a compound button, and showRightRadio has no case for type 3.
                        selectedRight(v);
                        Log.e("checkBox:", "checkBox");

                    } else {
                        selectedWrong(v);
                    }
                }
                break;
        }
    }

    private void showCollect(boolean selected) {
        // The new selected state is passed along with the collect entry, so MyApplication sees
        // both adding and un-collecting.
        collect_.setSelected(selected);
        MyApplication.addCollectBean(new SubjectCollectBean(subjectBean.getID(), subjectBean.getStrTppe()), selected);
    }

    /**
     *
     * @param show true 显示解析，false 不显示解析
     */
    private void showNote(boolean show) {
        // The note button's selected state mirrors whether the explanation panel is visible.
        note_.setSelected(show);
        if (show)
            parseLayout.setVisibility(View.VISIBLE);
        else
            parseLayout.setVisibility(View.GONE);
    }


    /**
     * Callback that SubjectActivity holds per position and invokes when the text size changes.
     */
    public interface OnTextSizeChangListener {
        void OnTextSizeChange(TextSize textSize);
    }

    /**
     * Sizes that setTextSize maps to the small, medium and large text appearances.
     */
    public enum TextSize {
        defaultt, medium, large
    }
}
