/*
 * Builds a three-column grid of fourteen question-category tiles for special practice, and opens
 * SubjectActivity filtered to the tapped category. Each tile shows an icon, a title and the number
 * of matching web_note rows. onCreateView sets up the RecyclerView, then actionView fills the
 * shared lists field, calling getItemCount once per tile, and hands the list to Specual2Adapter
 * with this fragment as its cell click listener. The host activity must be a
 * SpecialPracticeActivity, since both the counts and the click handler cast getActivity() to it to
 * read its subject switch.
 */
package com.pellezo.selfDriving.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.activitys.SpecialPracticeActivity;
import com.pellezo.selfDriving.activitys.SubjectActivity;
import com.pellezo.selfDriving.adapter.SpaceItemDecoration;
import com.pellezo.selfDriving.adapter.Specual2Adapter;
import com.pellezo.selfDriving.beans.adapter.Special2Bean;
import com.pellezo.selfDriving.utils.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reports taps back through onClick with the tapped cell's position, which indexes the
 * order of lists.
 */
public class Special2Fragment extends Fragment implements Specual2Adapter.CellClickListener {
	private RecyclerView recyclerView;
	/**
	 * Tile models in display order; each entry's index is the position onClick receives, so the
	 * entries here and the cases in onClick must stay aligned.
	 */
	List<Special2Bean> lists = new ArrayList<>();

	/**
	 * Stores this tab's title under the "lable" argument key; MyApplication.context must already
	 * be non-null when the fragment is constructed.
	 */
	public Special2Fragment() {
		Bundle bundle = new Bundle();
		bundle.putString("lable",MyApplication.context.getString(R.string.special_title_2));
		this.setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_special2, container, false);
		// initView must run first, because actionView calls setAdapter on the recyclerView field
		// that initView assigns.
		initView(view);
		actionView(view);
		return view;
	}

	private void initView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		// Fourteen tiles in three columns give four full rows and a last row of two.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		recyclerView.addItemDecoration(new SpaceItemDecoration(60, true));
	}

	private void actionView(View view) {
		// onCreateView runs again whenever the fragment's view is recreated, so the list is
		// cleared to keep the tiles from being added twice.
		lists.clear();
		// Each tile pairs an icon and title with the count for one keyword, and the same keyword
		// appears in the matching onClick case: index 0 here pairs with case 0 there.
		lists.add(new Special2Bean(R.drawable.time_question_icon, R.string.special_2_1,getItemCount("时间")));
		lists.add(new Special2Bean(R.drawable.speed_question_icon, R.string.special_2_2,getItemCount("速度")));
		lists.add(new Special2Bean(R.drawable.distance_question_icon, R.string.special_2_3,getItemCount("距离")));
		lists.add(new Special2Bean(R.drawable.money_question_icon, R.string.special_2_4,getItemCount("罚款")));
		lists.add(new Special2Bean(R.drawable.sign_question_icon, R.string.special_2_5,getItemCount("标志")));
		lists.add(new Special2Bean(R.drawable.gesture_question_icon, R.string.special_2_6,getItemCount("手势")));
		lists.add(new Special2Bean(R.drawable.signal_light_question_icon, R.string.special_2_7,getItemCount("信号灯")));
		lists.add(new Special2Bean(R.drawable.scoring_question_icon, R.string.special_2_8,getItemCount("记分")));
		lists.add(new Special2Bean(R.drawable.drink_question_icon, R.string.special_2_9,getItemCount("酒驾")));
		lists.add(new Special2Bean(R.drawable.graticule_question_icon, R.string.special_2_10,getItemCount("标线")));
		lists.add(new Special2Bean(R.drawable.lamp_question_icon, R.string.special_2_11,getItemCount("灯光")));
		lists.add(new Special2Bean(R.drawable.equipment_question_icon, R.string.special_2_12,getItemCount("装置")));
		lists.add(new Special2Bean(R.drawable.traffic_question_icon, R.string.special_2_13,getItemCount("路况")));
		lists.add(new Special2Bean(R.drawable.instrument_question_icon, R.string.special_2_14,getItemCount("仪表")));
		// All fourteen count queries have already run on the calling thread by the time the
		// adapter is built.
		Specual2Adapter specual2Adapter = new Specual2Adapter(lists, getActivity());
		specual2Adapter.setCellClickListener(this);
		recyclerView.setAdapter(specual2Adapter);
	}


	@Override
	public void onClick(View v, int position) {
		Intent intent = new Intent(getActivity(), SubjectActivity.class);
		intent.putExtra("SubjectSW", ((SpecialPracticeActivity)getActivity()).getSubjectSwitch());
		intent.putExtra("SubjectType", SubjectActivity.SubjectType.SPECIAL);
		switch (position) {
			case 0:
				// Each clause begins with a space and "and", so it can follow an existing
				// condition as one more filter.
				intent.putExtra("SUBJECT_APPEND_SQL"," and moretypes like '%时间%'");
				break;
			case 1:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%速度%'");
				break;
			case 2:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%距离%'");
				break;
			case 3:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%罚款%'");
				break;
			case 4:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%标志%'");
				break;
			case 5:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%手势%'");
				break;
			case 6:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%信号灯%'");
				break;
			case 7:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%记分%'");
				break;
			case 8:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%酒驾%'");
				break;
			case 9:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%标线%'");
				break;
			case 10:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%灯光%'");
				break;
			case 11:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%装置%'");
				break;
			case 12:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%路况%'");
				break;
			case 13:
				intent.putExtra("SUBJECT_APPEND_SQL", " and moretypes like '%仪表%'");
				break;
			// Positions outside 0 to 13 start the activity with no SUBJECT_APPEND_SQL extra.
			default:

		}
		startActivity(intent);

	}
	/**
	 * Counts the rows whose LicenseType matches MyApplication.CARTYPE, whose kemu matches the
	 * host's subject_sw and whose moretypes contains type, and wraps the number for display; 12
	 * rows gives "( 12 )". The number is the size of the list DbUtil.getData returns.
	 */
	public  String getItemCount(String type){
		int count = 0;
		try {
			count = DbUtil.getData(getActivity(),"SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + MyApplication.CARTYPE + "' and web_note.kemu like '" + ((SpecialPracticeActivity)getActivity()).subject_sw + "' and moretypes like '%" + type + "%'").size();
		} finally {
			// Any failure still yields the formatted count, 0 if the query failed
			return "( "+count +" )";
		}
	}

}
