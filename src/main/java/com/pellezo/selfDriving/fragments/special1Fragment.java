/*
 * Shows five fixed special-practice tiles in the fragment_special1 layout and opens
 * SubjectActivity filtered to the tapped tile. Each tile has an icon, a title and a count of
 * matching web_note rows. onCreateView calls initView, which runs five count queries built from
 * appendSQLs and fills each tile through setItem. setItem also registers this fragment as the
 * tile's click listener, so onClick dispatches on the tile's view id. The host activity must be a
 * SpecialPracticeActivity, as both paths read its subject switch.
 */
package com.pellezo.selfDriving.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.activitys.SpecialPracticeActivity;
import com.pellezo.selfDriving.activitys.SubjectActivity;
import com.pellezo.selfDriving.utils.DbUtil;

/**
 * 专项练习中"判断题、选择题、多选题 、以文搜图、以图搜图"的页面
 * A simple {@link Fragment} subclass.
 */
public class special1Fragment extends Fragment implements View.OnClickListener {
	/**
	 * Extra WHERE conditions in tile order: index i feeds the count for tile special1_(i+1).
	 * onClick repeats the same literals by id, so changing one filter means editing both places.
	 */
	private String[] appendSQLs = {"and type like 1 ", "and sinaimg is null", "and sinaimg is not null",
			"and type like 2 ", "and type like 3 "};

	/**
	 * Stores this tab's title under the "lable" argument key; MyApplication.context must be
	 * non-null at construction.
	 */
	public special1Fragment() {
		Bundle bundle = new Bundle();
		bundle.putString("lable", MyApplication.context.getString(R.string.special_title_1));
		this.setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_special1, container, false);
		// If initView throws either checked exception, the stack trace is printed and the layout
		// is still returned, with any tiles not yet reached left unset.
		try {
			initView(view);
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView(View view) throws java.lang.InstantiationException, IllegalAccessException {
		String SQL;
		// Each query keeps the license-type and subject filters and appends one appendSQLs entry
		// straight after the closing quote, which still parses because the quote ends the string
		// literal; index 0 yields a query ending in 'and type like 1.
		SQL = "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + MyApplication.CARTYPE + "' and web_note.kemu like '" + ((SpecialPracticeActivity)getActivity()).subject_sw + "'" + appendSQLs[0];
		// The count is the size of the list DbUtil.getData returns for the query.
		int size0 = DbUtil.getData(getActivity(), SQL).size();
		SQL = "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + MyApplication.CARTYPE + "' and web_note.kemu like '" + ((SpecialPracticeActivity)getActivity()).subject_sw + "'" + appendSQLs[1];
		int size1 = DbUtil.getData(getActivity(), SQL).size();
		SQL = "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + MyApplication.CARTYPE + "' and web_note.kemu like '" + ((SpecialPracticeActivity)getActivity()).subject_sw + "'" + appendSQLs[2];
		int size2 = DbUtil.getData(getActivity(), SQL).size();
		SQL = "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + MyApplication.CARTYPE + "' and web_note.kemu like '" + ((SpecialPracticeActivity)getActivity()).subject_sw + "'" + appendSQLs[3];
		int size3 = DbUtil.getData(getActivity(), SQL).size();
		SQL = "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + MyApplication.CARTYPE + "' and web_note.kemu like '" + ((SpecialPracticeActivity)getActivity()).subject_sw + "'" + appendSQLs[4];
		int size4 = DbUtil.getData(getActivity(), SQL).size();
		// Tiles four and five share one icon and differ only by title, count and filter.
		setItem(view.findViewById(R.id.special1_1), R.drawable.judge_text_icon, R.string.special_1, size0);
		setItem(view.findViewById(R.id.special1_2), R.drawable.word_text_icon, R.string.special_2, size1);
		setItem(view.findViewById(R.id.special1_3), R.drawable.pic_text_icon, R.string.special_3, size2);
		setItem(view.findViewById(R.id.special1_4), R.drawable.choose_text_icon, R.string.special_4, size3);
		setItem(view.findViewById(R.id.special1_5), R.drawable.choose_text_icon, R.string.special_5, size4);
	}

	/**
	 * The tile view must contain img, text_large and text children; the count is shown without
	 * spaces, so 37 becomes "(37)".
	 */
	private void setItem(View view, int srcid, int strid, int strCount) {
		((ImageView) view.findViewById(R.id.img)).setImageResource(srcid);
		((TextView) view.findViewById(R.id.text_large)).setText(strid);
		((TextView) view.findViewById(R.id.text)).setText("(" + strCount + ")");
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every tap carries the host's subject switch and the SPECIAL type, plus the filter
		// matching the tapped tile's id.
		Intent intent = new Intent(getActivity(), SubjectActivity.class);
		intent.putExtra("SubjectSW", ((SpecialPracticeActivity)getActivity()).getSubjectSwitch());
		intent.putExtra("SubjectType", SubjectActivity.SubjectType.SPECIAL);
		switch (v.getId()) {
			case R.id.special1_1:
				intent.putExtra("SUBJECT_APPEND_SQL", "and type like 1 ");
				break;
			case R.id.special1_2:
				intent.putExtra("SUBJECT_APPEND_SQL", "and sinaimg is null");
				break;
			case R.id.special1_3:
				intent.putExtra("SUBJECT_APPEND_SQL", "and sinaimg is not null");
				break;
			case R.id.special1_4:
				intent.putExtra("SUBJECT_APPEND_SQL", "and type like 2 ");
				break;
			case R.id.special1_5:
				intent.putExtra("SUBJECT_APPEND_SQL", "and type like 3 ");
				break;
			// A click from any other view starts the activity with no SUBJECT_APPEND_SQL extra.
			default:
		}
		startActivity(intent);
	}
}
