/*
 * Runs a driving-test question session: onCreate loads SubjectBean rows from web_note for the
 * chosen car type, subject and extra SQL, reshapes that list according to the SubjectType extra,
 * and pages through it in a ViewPager. The list sits in a static field that fragments read and
 * write through getSubjectBean and replaceSubjectBean, so its order and length set every page
 * index. In RANDOM mode a one-second Timer counts down from 45 minutes and examOver sends score
 * and time used to DebugResultActivity. Popups over the action bar show answer statistics with a
 * jump grid, or change the text size pushed to registered fragment listeners.
 */
package com.pellezo.selfDriving.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.adapter.PopCellsAdapter;
import com.pellezo.selfDriving.adapter.SpaceItemDecoration;
import com.pellezo.selfDriving.adapter.SubjectPagerFragmentAdapter;
import com.pellezo.selfDriving.beans.SubjectBean;
import com.pellezo.selfDriving.beans.adapter.PopCellBean;
import com.pellezo.selfDriving.fragments.SubjectFragment;
import com.pellezo.selfDriving.utils.DbUtil;
import com.pellezo.selfDriving.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SubjectActivity extends BaseActivity implements View.OnClickListener {
	public static final String SUBJECT_APPEND_SQL = "SUBJECT_APPEND_SQL";
	public static final String SUBJECT_EXTRA = "SubjectType";
	public static final String SUBJECT_SW_EXTRA = "SubjectSW";
	private TextView actionbar_title;
	private TextView bar_position;
	private Timer timer;
	/**
	 * Exam length in minutes; examOver also uses it to turn the remaining time back into elapsed
	 * time.
	 */
	private static final int DEBUG_TIMER_LIMIT = 45;
	/**
	 * Only its minute and second fields matter: they hold the remaining exam time, and the hour
	 * and date are ignored by the mm:ss format.
	 */
	private Calendar calendar;

	private SubjectType subjectType;
	private SubjectSwitch subjectSW;
	/**
	 * Static so fragments can reach the current question list through the static accessors below;
	 * it outlives this activity instance.
	 */
	private static List<SubjectBean> datas;

	private SubjectPagerFragmentAdapter subjectPagerFragmentAdapter;
	public ViewPager viewPager;
	private View submitArea;

	/**
	 * Listeners keyed by page position, in insertion order so the oldest can be evicted first.
	 */
	LinkedHashMap<Integer, SubjectFragment.OnTextSizeChangListener> onTextSizeChangListeners;
	private SubjectFragment.TextSize fragmentTextSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate, so these are ready before any base-class setup runs.
		timer = new Timer();
		onTextSizeChangListeners = new LinkedHashMap<>();
		fragmentTextSize = SubjectFragment.TextSize.defaultt;
		super.onCreate(savedInstanceState);

		subjectType = (SubjectType) getIntent().getSerializableExtra(
				SUBJECT_EXTRA);
		subjectSW = (SubjectSwitch) getIntent().getSerializableExtra( SUBJECT_SW_EXTRA );
		// Picks the kemu filter that is appended to the query; with no switch extra, subject_sw
		// keeps its empty initial value and no subject filter is applied.
		if(subjectSW != null){
			switch (subjectSW) {
				case ONE:  //科目一
					subject_sw = "and web_note.kemu like '1' ";
					break;
				case FOUR:
					subject_sw="and web_note.kemu like '4' ";
					break;
			}
		}
		try {

			String appendSQL = getIntent().getStringExtra(SUBJECT_APPEND_SQL);
			if (appendSQL == null) {
				appendSQL = "";
			}
			// If getData throws, the exception is only printed and datas keeps whatever the static
			// field held before.
			datas = DbUtil
					.getData(this,
							"SELECT * FROM web_note WHERE web_note.LicenseType LIKE '"
									+ MyApplication.CARTYPE + "'" + subject_sw+ appendSQL);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		// 根据条件修改数据源
		if (subjectType != null) {
			// WRONG, COLLECT and any null type fall through with the list exactly as queried.
			switch (subjectType) {
			case RANDOM:
				// The exam removes the question-grid popup from the title, whose area now shows
				// the countdown with a clock icon; actionbar_title and submitArea must already be
				// set by initView.
				findViewById(R.id.action_bar_content).setOnClickListener(null);
				Drawable leftD = getResources()
						.getDrawable(R.drawable.clock_icon);
				leftD.setBounds(0, 0, leftD.getMinimumWidth(),
						leftD.getMinimumHeight());
				actionbar_title.setCompoundDrawables(leftD, null, null, null);
				submitArea.setVisibility(View.VISIBLE);

				// The timer starts before the list is cut to 100, but its first update is posted
				// through the handler rather than run here.
				timerDown();
				random100();
				break;
			case RANDOMALL:// 考试都随机
				randomAll();
				break;

			case PRONE_ERROR:
				proneError();
				break;

			case SPECIAL:
				special();
				break;

			default:
				break;
			}
		}

		subjectPagerFragmentAdapter = new SubjectPagerFragmentAdapter(
				getSupportFragmentManager(), datas.size());
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		bar_position = (TextView) findViewById(R.id.action_bar_position);
		viewPager.setAdapter(subjectPagerFragmentAdapter);
		bar_position.setText((viewPager.getCurrentItem() + 1) + " / "
				+ viewPager.getAdapter().getCount());

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {

				bar_position.setText((position + 1) + " / "
						+ viewPager.getAdapter().getCount());
				// Only plain practice (no SubjectType) remembers where the user stopped,
				// separately for subject one and subject four.
				if (subjectType == null && subjectSW != null) {
					// 保存刷题的位置
					switch (subjectSW) {
					case ONE:
						MyApplication.setKE1LASTPOSITION(position);
						break;
					case FOUR:
						MyApplication.setKE4LASTPOSITION(position);
						break;
					}

				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		// Restores the saved page for plain practice; position 0 is already the ViewPager's
		// default, so only larger values are applied.
		if (subjectType == null && subjectSW != null ) {
			int position=0;
			switch (subjectSW) {
				case ONE:
					position = MyApplication.KE1LASTPOSITION;
					break;
				case FOUR:
					position = MyApplication.KE4LASTPOSITION;
					break;
			}
			if(position > 0){
				selectPage(position);
			}

		}
	}

	/**
	 * Starts a countdown: the calendar is set to minute 45, second 0, then every second one second
	 * is subtracted and shown as mm:ss, so the first tick shows 44:59. The TimerTask runs on the
	 * Timer's own thread, so the view update is posted through handler. Reaching 00:00 ends the
	 * exam.
	 */
	private void timerDown() {

		calendar = Calendar.getInstance();
		calendar.set(Calendar.MINUTE, DEBUG_TIMER_LIMIT);
		calendar.set(Calendar.SECOND, 0);

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					public void run() {
						calendar.add(Calendar.SECOND, -1);
						actionbar_title.setText(new SimpleDateFormat("mm:ss")
								.format(calendar.getTime()));
						if (calendar.get(Calendar.MINUTE) <= 0
								&& calendar.get(Calendar.SECOND) <= 0) {
							examOver();
						}
					}
				});
			}
		}, new Date(), 1000);
	}

	/**
	 * Ends the exam: stops the timer, passes the score and subject, converts remaining time to
	 * time used, then opens the result screen and closes this one.
	 */
	private void examOver() {
		timer.cancel();
		Intent intent = new Intent(this, DebugResultActivity.class);
		intent.putExtra(DebugResultActivity.EXAM_SCORE, "" + getExamScore());
		intent.putExtra(SUBJECT_SW_EXTRA, subjectSW);

		// Elapsed time is 44 minus remaining minutes and 60 minus remaining seconds. With 44:50
		// left this gives 0 and 10, i.e. 00:10. With 30:00 left it gives 14 and 60, and the
		// lenient Calendar rolls that over to 15:00.
		calendar.set(Calendar.MINUTE, (DEBUG_TIMER_LIMIT - 1)
				- calendar.get(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, 60 - calendar.get(Calendar.SECOND));

		intent.putExtra(DebugResultActivity.CONSUMING_TIME,
				new SimpleDateFormat("mm:ss").format(calendar.getTime()));

		startActivity(intent);
		finish();
	}

	/**
	 * 获取未作答题目数量
	 */
	private int getUnAnswer() {
		// Counts answered beans and subtracts them from the total; the result is 0 for an empty
		// list.
		int count = 0;
		for (SubjectBean b : datas) {
			if (b.isAnswered()) {
				count++;
			}
		}
		return datas.size() - count;
	}

	/**
	 * 获取分数
	 */
	private int getExamScore() {
		// One point per bean marked right, so the maximum equals the list size.
		int score = 0;
		for (SubjectBean b : datas) {
			if (b.isRight()) {
				score++;
			}
		}
		return score;
	}

	/*
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		actionbar_title = (TextView) findViewById(R.id.action_bar_title);

		submitArea = findViewById(R.id.submit_area);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.action_bar_back).setOnClickListener(this);
		findViewById(R.id.action_bar_content).setOnClickListener(this);
		findViewById(R.id.action_bar_setting).setOnClickListener(this);
	}

	/**
	 * 对试图中的控件进行操作
	 */
	@Override
	protected void actionView() {
	}

	/**
	 * 获取布局id
	 */
	@Override
	protected int getContentView() {
		return R.layout.activity_exam;
	}

	/**
	 * Builds the mock exam: shuffle everything, keep the first 100 by removing index 100 until the
	 * size is 100, then flag each kept bean to hide its bottom bar. Lists of 100 or fewer are only
	 * shuffled.
	 */
	public void random100() {

		randomAll();
		while (datas.size() > 100) {
			datas.remove(100);
		}

		for (SubjectBean b : datas) {
			b.setDismiss_bottombar(true);
		}
	}

	/**
	 * 随机所有顺序
	 */
	public void randomAll() {

		// Fisher-Yates shuffle in place: each index i from the end swaps with a random j in 0..i.
		// For three items, i=2 picks j in 0..2, then i=1 picks j in 0..1.
		for (int i = datas.size() - 1; i > 0; i--) {
			int j = new Random().nextInt(i + 1);

			SubjectBean b = datas.get(i);

			datas.set(i, datas.get(j));
			datas.set(j, b);

			Log.e("xxxxxx", datas.get(i).getQuestion());
			Log.e("xxxxxx", datas.get(j).getQuestion());
		}

	}

	public void special() {

	}

	public void proneError() {
		ArrayList<SubjectBean> subjectBeans = new ArrayList<>();
		// Keeps only beans whose diff_degree parses to 5 or more; a non-numeric value makes
		// parseInt throw NumberFormatException.
		for (int i = 0; i < datas.size(); i++) {
			if (Integer.parseInt(datas.get(i).getDiff_degree()) >= 5) {
				subjectBeans.add(datas.get(i));
			}
		}
		// Replaces the shared list with a new one, so the static accessors now index into the
		// filtered questions.
		datas = subjectBeans;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			onBackPressed();
			break;
		case R.id.action_bar_content:
			// The window is dimmed before either popup opens; each popup's dismiss listener
			// restores it.
			Util.setWindowAlpha(getWindow(), false);
			showSelectPopup(v);
			break;
		case R.id.action_bar_setting:
			Util.setWindowAlpha(getWindow(), false);
			showSettingPopup(v);
			break;

		case R.id.submit:
			// Submitting with everything answered ends at once; otherwise the user must confirm,
			// and cancelling leaves the exam running.
			final int count = getUnAnswer();
			if (count == 0) {
				examOver();
			} else {
				showDialog("还有" + count + "道题未做,确认交卷?", "确定", "取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								examOver();
							}
						}, null);
			}
			break;

		// ================text size setting
		case R.id.defaultTV:
			// The three size buttons live in the setting popup, which is the popup most recently
			// stored in popupWindow.
			popupWindow.dismiss();
			fragmentTextSize = SubjectFragment.TextSize.defaultt;
			// Stores the size so newly created fragments can read it through getFragmentTextSize,
			// and pushes it to each registered listener.
			for (SubjectFragment.OnTextSizeChangListener listenner : onTextSizeChangListeners
					.values()) {
				if (listenner != null) {
					listenner.OnTextSizeChange(SubjectFragment.TextSize.defaultt);
				}
			}
			break;
		case R.id.mediumTV:
			popupWindow.dismiss();
			fragmentTextSize = SubjectFragment.TextSize.medium;
			for (SubjectFragment.OnTextSizeChangListener listenner : onTextSizeChangListeners
					.values()) {
				if (listenner != null) {
					listenner.OnTextSizeChange(SubjectFragment.TextSize.medium);
				}
			}
			break;
		case R.id.largeTV:
			popupWindow.dismiss();
			fragmentTextSize = SubjectFragment.TextSize.large;
			for (SubjectFragment.OnTextSizeChangListener listenner : onTextSizeChangListeners
					.values()) {
				if (listenner != null) {
					listenner.OnTextSizeChange(SubjectFragment.TextSize.large);
				}
			}
			break;
		}
	}

	public void setOnTextSizeChangListener(SubjectFragment.OnTextSizeChangListener listener,
			int position) {

		// Keeps the map small: with more than 5 entries the oldest-inserted one is dropped before
		// adding. With keys 0..5 present, adding 6 removes 0, leaving 6 entries. Re-registering an
		// existing position also triggers eviction and keeps that key's original order.
		if (onTextSizeChangListeners.size() > 5) {
			int firstPosition = (Integer) onTextSizeChangListeners.keySet().toArray()[0];
			onTextSizeChangListeners.remove(Integer.valueOf(firstPosition));
		}
		onTextSizeChangListeners.put(position, listener);
	}

	public SubjectFragment.TextSize getFragmentTextSize() {
		return fragmentTextSize;
	}

	/**
	 * On the last page only the RANDOM exam ends; in other modes nothing happens.
	 */
	public void nextPage() {
		if ((viewPager.getCurrentItem() + 1) >= viewPager.getAdapter()
				.getCount()) {
			if (subjectType != null
					&& subjectType == SubjectType.RANDOM) {
				examOver();
			}
		} else {
			selectPage(viewPager.getCurrentItem() + 1);
		}
	}

	public void selectPage(int page) {

		viewPager.setCurrentItem(page);
	}

	public static SubjectBean getSubjectBean(int position) {
		return datas.get(position);
	}

	/**
	 * Removes and reinserts at the same index, so the list length and other positions stay
	 * unchanged.
	 */
	public static void replaceSubjectBean(int position, SubjectBean bean) {
		datas.remove(position);
		datas.add(position, bean);
	}

	private PopupWindow popupWindow;
	List<PopCellBean> cellList = new ArrayList<>();

	/**
	 * Builds one cell per question: unanswered cells keep their default colour, answered ones are
	 * marked right or wrong while the answered and right counts are tallied for the rate rows.
	 */
	public void showSelectPopup(View view) {
		cellList.clear();
		int allAnswer = 0;
		int right = 0;
		for (int i = 0; i < datas.size(); i++) {
			PopCellBean cellBean = new PopCellBean(datas.get(i).getID());
			if (datas.get(i).isAnswered()) {
				allAnswer++;
				if (datas.get(i).isRight()) {
					cellBean.setColorType(PopCellBean.ColorType.right);
					right++;
				} else {
					cellBean.setColorType(PopCellBean.ColorType.wrong);
				}
			}
			cellList.add(cellBean);
		}

		popupWindow = new PopupWindow(this);
		popupWindow
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置背景为一个透明的颜色，这样当点击悬浮窗体外部时，会使悬浮窗体消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(Bitmap
				.createBitmap(new int[] { Color.parseColor("#00000000") }, 1, 1,
						Bitmap.Config.ARGB_8888)));

		View contentView = View.inflate(this, R.layout.popup_xuanti, null);
		View v = contentView.findViewById(R.id.action_bar_content);
		ViewGroup.LayoutParams ps = v.getLayoutParams();
		ps.width = view.getWidth();
		// Sizes the placeholder to the anchor's bottom edge inside the action bar. For an action
		// bar of 56 and anchor of 40: (56 - 40) / 2 + 40 = 48.
		ps.height = (getSupportActionBar().getHeight() - view.getHeight()) / 2
				+ view.getHeight();
		v.setLayoutParams(ps);

		TextView position = (TextView) contentView
				.findViewById(R.id.action_bar_position);
		position.setText(bar_position.getText());

		// Rates shown: answered out of all questions, then right and wrong out of answered
		// questions, with wrong derived as answered minus right.
		Util.setRate(contentView.findViewById(R.id.rate1),
				R.drawable.answer_questions_icon,
				R.string.lesson_答题量,
				Util.getRateHtmlString("" + allAnswer, "" + datas.size()));
		Util.setRate(contentView.findViewById(R.id.rate2),
				R.drawable.right_answer_icon, R.string.lesson_答对,
				Util.getRateHtmlString("" + right, "" + allAnswer));
		Util.setRate(contentView.findViewById(R.id.rate3),
				R.drawable.wrong_answer_icon, R.string.lesson_答错,
				Util.getRateHtmlString("" + (allAnswer - right), "" + allAnswer));

		RecyclerView recyclerView = (RecyclerView) contentView
				.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
		PopCellsAdapter popCellsAdapter = new PopCellsAdapter(cellList, this);
		popCellsAdapter.setCellClickListener(new PopCellsAdapter.CellClickListener() {

			@Override
			public void onClick(View v, int position) {
				// Cell positions match list indexes, which match pager pages.
				selectPage(position);
				popupWindow.dismiss();
			}
		});
		recyclerView.setAdapter(popCellsAdapter);
		recyclerView.setHasFixedSize(true);
		recyclerView.addItemDecoration(new SpaceItemDecoration(20));
		recyclerView.measure(0, 0);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				Util.setWindowAlpha(getWindow(), true);
			}
		});
		popupWindow.setContentView(contentView);
		// The negative y offset places the popup's top at the anchor's top, so the popup covers
		// the anchor instead of dropping below it.
		popupWindow.showAsDropDown(view, 0, -view.getHeight());
	}

	/**
	 * 显示字体设置
	 *
	 * @param view
	 */
	public void showSettingPopup(View view) {

		popupWindow = new PopupWindow(this);
		popupWindow
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// 设置背景为一个透明的颜色，这样当点击悬浮窗体外部时，会使悬浮窗体消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(Bitmap
				.createBitmap(new int[] { Color.parseColor("#00000000") }, 1, 1,
						Bitmap.Config.ARGB_8888)));

		View contentView = View.inflate(this, R.layout.popup_setting, null);
		View cv = contentView.findViewById(R.id.action_bar_content);
		// Aligns the placeholder horizontally with the tapped setting view.
		cv.setX(view.getX());
		ViewGroup.LayoutParams params = cv.getLayoutParams();
		params.width = view.getWidth();
		params.height = (getSupportActionBar().getHeight() - view.getHeight()) / 2
				+ view.getHeight();
		cv.setLayoutParams(params);

		// These clicks go to this activity's onClick, which dismisses popupWindow and applies the
		// size.
		contentView.findViewById(R.id.defaultTV).setOnClickListener(this);
		contentView.findViewById(R.id.mediumTV).setOnClickListener(this);
		contentView.findViewById(R.id.largeTV).setOnClickListener(this);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				Util.setWindowAlpha(getWindow(), true);
			}
		});

		Toolbar toolbar = (Toolbar) getSupportActionBar().getCustomView()
				.getParent();
		// Uses the toolbar's start inset as padding on both sides so the popup content lines up
		// with the action bar content.
		int horizontalPadding = toolbar.getContentInsetStart();
		contentView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

		popupWindow.setContentView(contentView);
		popupWindow.showAsDropDown(view, 0, -view.getHeight());
	}

	/**
	 * Chooses how onCreate reshapes the loaded questions; WRONG and COLLECT have no case there.
	 */
	public static enum SubjectType {
		RANDOM,// 模拟考试
		RANDOMALL,// 考试都随机
		PRONE_ERROR,// 易错题
		SPECIAL,// 专项
		WRONG,// 错题本
		COLLECT// 收藏本
	}

	/**
	 * Selects the kemu filter and which saved last position is used.
	 */
	public static enum SubjectSwitch {
		ONE,FOUR
	}

	/**
	 * SQL fragment inserted after the LicenseType condition; it stays empty unless a subject
	 * switch is given.
	 */
	public String subject_sw = "";

	@Override
	protected View getCustomActionbar() {
		return View.inflate(this, R.layout.actionbar_subject, null);
	}

	@Override
	protected void onDestroy() {

		// Stops the countdown so no tick runs after the activity is gone, then saves the beans
		// through MyApplication.
		timer.cancel();
		MyApplication.saveBeans(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Leaving a running mock exam requires confirmation, and confirming finishes without
		// showing a result; other modes go back directly.
		if( subjectType == SubjectType.RANDOM){
			showDialog("模拟考试中,确定退出吗?", "确定", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			},null);
		}else {
			super.onBackPressed();
		}
	}
}
