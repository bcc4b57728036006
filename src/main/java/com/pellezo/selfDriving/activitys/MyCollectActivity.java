/*
 * Lists the user's collected questions in four groups plus a total, and opens SubjectActivity in
 * collect mode filtered to a group's IDs. initView reads the collection from MyApplication and
 * builds a count and a comma-ended ID string for each type code "01" to "04". actionView writes
 * those counts into five rows and makes them clickable. A settings popup from the action bar
 * clears the collection, after which both methods run again to refresh the rows.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.SubjectCollectBean;
import com.pellezo.selfDriving.utils.Util;

import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private List<SubjectCollectBean> collectBeans;
    private PopupWindow popupWindow;

    /**
     * Counts and ID strings for type codes "01" to "04"; each ID string ends with a comma, which
     * is stripped when the filter is built.
     */
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    private int count4 = 0;
    private String count1IDs = "";
    private String count2IDs = "";
    private String count3IDs = "";
    private String count4IDs = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // initView runs again after clearing, so start the tallies from zero
        count1 = 0;
        count2 = 0;
        count3 = 0;
        count4 = 0;
        count1IDs = "";
        count2IDs = "";
        count3IDs = "";
        count4IDs = "";
        collectBeans = MyApplication.getCollectBeans();
        // Beans whose type matches none of the four codes fall through and are counted only in the
        // total.
        for (SubjectCollectBean scb : collectBeans) {
            if (scb.getStrTppe().equals("01")) {
                // Example: two type "01" beans with IDs 5 and 9 give count1IDs "5,9," and count1
                // of 2.
                count1IDs += (scb.getId() + ",");
                count1++;
            } else if (scb.getStrTppe().equals("02")) {
                count2IDs += (scb.getId() + ",");
                count2++;
            } else if (scb.getStrTppe().equals("03")) {
                count3IDs += (scb.getId() + ",");
                count3++;
            } else if (scb.getStrTppe().equals("04")) {
                count4IDs += (scb.getId() + ",");
                count4++;
            }

        }
    }

    @Override
    protected void actionView() {
        // The total row uses the list size, so it also includes beans outside the four groups.
        setItem(findViewById(R.id.wrongall), R.drawable.my_collect_icon_in, R.string.mywrong_all_collect, collectBeans.size());
        setItem(findViewById(R.id.wrong1), R.drawable.my1, R.string.mywrong_wrong1, count1);
        setItem(findViewById(R.id.wrong2), R.drawable.my2, R.string.mywrong_wrong2, count2);
        setItem(findViewById(R.id.wrong3), R.drawable.my3, R.string.mywrong_wrong3, count3);
        setItem(findViewById(R.id.wrong4), R.drawable.my4, R.string.mywrong_wrong4, count4);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collect;
    }

    /**
     * Fills one row's icon, label and count, the count shown in parentheses such as "(2)", and
     * sends the row's clicks to onClick.
     */
    private void setItem(View view, int srcid, int strid, int strCount) {
        ((ImageView) view.findViewById(R.id.img)).setImageResource(srcid);
        ((TextView) view.findViewById(R.id.text_large)).setText(strid);
        ((TextView) view.findViewById(R.id.text)).setText("(" + strCount + ")");
        view.setOnClickListener(this);
    }

    @Override
    protected View getCustomActionbar() {
        View inflate = View.inflate(this, R.layout.actionbar_subject, null);
        inflate.findViewById(R.id.action_bar_content).setVisibility(View.GONE);
        ((TextView) inflate.findViewById(R.id.action_bar_title2)).setText(getTitle());
        inflate.findViewById(R.id.action_bar_back).setOnClickListener(this);
        inflate.findViewById(R.id.action_bar_setting).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click but started only by the row cases.
        Intent intent = new Intent(this, SubjectActivity.class);
        intent.putExtra("SubjectType", SubjectActivity.SubjectType.COLLECT);
        String sql="";
        switch (v.getId()) {
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.action_bar_setting:
                showSettingPopup(v);
                // Pairs with the dismiss listener in showSettingPopup, which calls setWindowAlpha
                // with true.
                Util.setWindowAlpha(getWindow(), false);
                break;
            case R.id.wrongall:
                // Joins every bean's ID the same way; an empty collection leaves sql empty, and
                // nothing starts.
                for (SubjectCollectBean bean : collectBeans) {
                    sql += ( bean.getId()+",");
                }
                if (sql.length()!=0) {
                    sql = sql.substring(0, sql.length()-1);
                    // Continuing the example, dropping the trailing comma gives the extra "and ID
                    // in(5,9)", passed under SUBJECT_APPEND_SQL.
                    intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + sql+")");
                    startActivity(intent);
                }
                break;
            case R.id.wrong1:
                // An empty group starts nothing.
                if (count1IDs.length()!=0) {
                    sql = count1IDs.substring(0, count1IDs.length()-1);
                    intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + sql+")");
                    startActivity(intent);
                }
                break;
            case R.id.wrong2:
                if (count2IDs.length()!=0) {
                    sql = count2IDs.substring(0, count2IDs.length()-1);
                    intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + sql+")");
                    startActivity(intent);
                }
                break;
            case R.id.wrong3:
                if (count3IDs.length()!=0) {
                    sql = count3IDs.substring(0, count3IDs.length()-1);
                    intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + sql+")");
                    startActivity(intent);
                }
                break;
            case R.id.wrong4:
                if (count4IDs.length()!=0) {
                    sql = count4IDs.substring(0, count4IDs.length()-1);
                    intent.putExtra("SUBJECT_APPEND_SQL", "and ID in(" + sql+")");
                    startActivity(intent);
                }
                break;
            // Only the popup's content registers this id, so popupWindow has been set whenever
            // this case runs.
            case R.id.popupLayout:
                popupWindow.dismiss();
                MyApplication.clearCollectBeans(getApplicationContext());
                // Reruns both setup steps so the tallies restart from the cleared collection and
                // the rows show the new counts.
                initView();
                actionView();
                break;
        }
    }

    public void showSettingPopup(View v) {
        // A new popup is built on each open and replaces the field.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Transparent background, the same 1x1 bitmap used for the action bars.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(new int[]{Color.parseColor("#00000000")}, 1, 1, Bitmap.Config.ARGB_8888)));

        View contentView = View.inflate(this, R.layout.popup_wrong_collect, null);
        View popLayout = contentView.findViewById(R.id.action_bar_content);
        // Lines the popup's inner block up with the anchor: the same x and width, and a height
        // equal to the anchor plus half the space between it and the action bar. For example, a
        // bar of 112 px and an anchor of 80 px give (112 - 80) / 2 + 80 = 96.
        popLayout.setX(v.getX());
        ViewGroup.LayoutParams params = popLayout.getLayoutParams();
        params.width = v.getWidth();
        params.height = (getSupportActionBar().getHeight() - v.getHeight()) / 2 + v.getHeight();
        popLayout.setLayoutParams(params);

        contentView.findViewById(R.id.popupLayout).setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.setWindowAlpha(getWindow(), true);
            }
        });//The way to avoid margin in different android version,you can debug in sdk.
        // The custom view's parent is cast to a Toolbar to read its start inset, which is then
        // used as padding on both sides.
        Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
        int leftSpace = parent.getContentInsetStart();
        contentView.setPadding(leftSpace, 0, leftSpace, 0);
        popupWindow.setContentView(contentView);
        // The negative y offset makes the popup start at the anchor's top rather than below it.
        popupWindow.showAsDropDown(v, 0, -v.getHeight());
    }
}
