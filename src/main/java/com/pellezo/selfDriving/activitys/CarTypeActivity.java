/*
 * Car type picker. On launch it jumps straight to LessonActivity when a type is already stored and
 * the intent lacks from_main_info. Otherwise the user drags one of four car icons onto the center
 * area: onTouch starts a platform drag carrying the touched icon as local state and hides it, and
 * onDrag on the center layout reacts to each phase of the drag. A drop writes a type tag onto the
 * center layout, and when the drag ends with a tag present the type is saved in MyApplication and
 * LessonActivity opens. The isDrag flag links the drop and end phases of one drag.
 */
package com.pellezo.selfDriving.activitys;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;

public class CarTypeActivity extends BaseActivity implements View.OnClickListener, View.OnDragListener, View.OnTouchListener {

    private ImageView circleImg, circleLight;
    ViewGroup layoutcar1, layoutcar2, layoutcar3, layoutcar4;
    /**
     * Set on ACTION_DROP and cleared on ACTION_DRAG_ENDED, so the end handler can tell whether
     * this drag landed on the center layout.
     */
    boolean isDrag = false;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already runs initView and actionView, so the layout flag below is applied
        // after the views are bound.
        super.onCreate(savedInstanceState);
        // The flag lets content lay out behind the status bar; it is set only on API levels above
        // 16.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void initView() {

        // A stored type skips this picker, unless MineActivity opened it to change the type.
        // finish() does not end this method, so the views below are still bound.
        if (MyApplication.CARTYPE != null && !getIntent().getBooleanExtra("from_main_info", false)) {
            startActivity(new Intent(this, LessonActivity.class));
            finish();
        }

        layoutcar1 = (ViewGroup) findViewById(R.id.car1layout);
        layoutcar2 = (ViewGroup) findViewById(R.id.car2layout);
        layoutcar3 = (ViewGroup) findViewById(R.id.car3layout);
        layoutcar4 = (ViewGroup) findViewById(R.id.car4layout);
        circleImg = (ImageView) findViewById(R.id.circle_img);
        circleLight = (ImageView) findViewById(R.id.circle_light);
        // onTouch returns false, so each icon's own touch handling still runs and its click
        // listener stays in place; onClick has an empty body.
        findViewById(R.id.car1).setOnTouchListener(this);
        findViewById(R.id.car2).setOnTouchListener(this);
        findViewById(R.id.car3).setOnTouchListener(this);
        findViewById(R.id.car4).setOnTouchListener(this);
        findViewById(R.id.car1).setOnClickListener(this);
        findViewById(R.id.car2).setOnClickListener(this);
        findViewById(R.id.car3).setOnClickListener(this);
        findViewById(R.id.car4).setOnClickListener(this);

        findViewById(R.id.centerLayout).setOnClickListener(this);
        // Only the center layout listens for drag events, so it is the single drop target and the
        // v seen in onDrag.
        findViewById(R.id.centerLayout).setOnDragListener(this);
    }

    @Override
    protected void actionView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_car_type;
    }

    @Override
    protected View getCustomActionbar() {

        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void bigger21() {
        // The base call comes first so FEATURE_CONTENT_TRANSITIONS is requested before the explode
        // transitions are set on the window.
        super.bigger21();
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        getWindow().setSharedElementExitTransition(new Explode());
        getWindow().setSharedElementEnterTransition(new Explode());
        getWindow().setAllowEnterTransitionOverlap(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Every event returns true; returning true on ACTION_DRAG_STARTED is what makes the
        // platform keep sending this view the later events of the drag.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.e("Drag", "ACTION_DRAG_STARTED");
                // Local state is the icon view that onTouch passed to startDrag, and its id picks
                // the branch; each branch makes visible the first child of the other three car
                // layouts.
                switch (((View) event.getLocalState()).getId()) {
                    case R.id.car1:
                        layoutcar2.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar3.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar4.getChildAt(0).setVisibility(View.VISIBLE);

                        break;
                    case R.id.car2:
                        layoutcar1.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar3.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar4.getChildAt(0).setVisibility(View.VISIBLE);
                        break;
                    case R.id.car3:
                        layoutcar1.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar2.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar4.getChildAt(0).setVisibility(View.VISIBLE);
                        break;
                    case R.id.car4:
                        layoutcar1.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar2.getChildAt(0).setVisibility(View.VISIBLE);
                        layoutcar3.getChildAt(0).setVisibility(View.VISIBLE);
                        break;

                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                Log.e("Drag", "ACTION_DRAG_ENTERED");

                break;
            case DragEvent.ACTION_DRAG_EXITED:
                Log.e("Drag", "ACTION_DRAG_EXITED");

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                Log.e("Drag", "ACTION_DRAG_LOCATION");
                break;

            case DragEvent.ACTION_DROP:
                Log.e("Drag", "ACTION_DROP");
                // Marks the drag as landed so ACTION_DRAG_ENDED skips restoring the layouts.
                isDrag = true;
                switch (((View) event.getLocalState()).getId()) {
                    case R.id.car1:
                        circleImg.setImageResource(R.drawable.car_big);
                        circleLight.setImageResource(R.drawable.circle_light);
                        // Each car writes its own tag string onto the center layout, and
                        // ACTION_DRAG_ENDED later hands that tag to MyApplication.setCARTYPE; the
                        // tag stays on the view after the drop.
                        v.setTag("%c1c2c3%");
                        break;
                    case R.id.car2:
                        circleLight.setImageResource(R.drawable.circle_light);
                        circleImg.setImageResource(R.drawable.truck_big);
                        v.setTag("%A2%B2%");
                        break;
                    case R.id.car3:
                        circleLight.setImageResource(R.drawable.circle_light);
                        circleImg.setImageResource(R.drawable.bus_big);
                        v.setTag("%A1%A3%B1%");
                        break;
                    case R.id.car4:
                        circleLight.setImageResource(R.drawable.circle_light);
                        circleImg.setImageResource(R.drawable.moto_big);
                        v.setTag("D%E%F%");
                        break;
                }
                // Hides the dropin view once any car has been dropped.
                findViewById(R.id.dropin).setVisibility(View.GONE);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Log.e("Drag", "ACTION_DRAG_ENDED");
                // No drop happened in this drag, so the first child of all four car layouts is
                // shown again.
                if (!isDrag){
                    layoutcar1.getChildAt(0).setVisibility(View.VISIBLE);
                    layoutcar2.getChildAt(0).setVisibility(View.VISIBLE);
                    layoutcar3.getChildAt(0).setVisibility(View.VISIBLE);
                    layoutcar4.getChildAt(0).setVisibility(View.VISIBLE);
                }
                // Reset here so the next drag starts out as not landed.
                isDrag=false;
                // Reads the tag left by a drop; because the tag stays set, any later drag end also
                // takes this branch.
                if (v.getTag()!=null) {
                    // The type is stored first, then initKemuCount runs, then LessonActivity opens
                    // with the scene transition, and onBackPressed leaves this picker.
                    MyApplication.setCARTYPE((String) v.getTag(), getApplicationContext());
                    MyApplication.initKemuCount(this);
                    Intent intent=new Intent(this, LessonActivity.class);
                    startActivitySceneTransitionAnimation(this,intent);
                    onBackPressed();
                }
                break;

            default:
                break;


        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hidden icon is already being dragged, so it does not start another drag.
                if (v.getVisibility() != View.INVISIBLE) {
                    /** 三个参数的意义：
                     * 1.ClipData的内容，随便一些数据
                     * 2.阴影效果。把被拖动的Item当做阴影显示
                     * 3.描述拖动数据的元数据
                     * */
                    ClipData dragData = ClipData.newPlainText("sim", "simtext");
                    // 创建一个 View.DragShadowBuilder 对象
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                    // The view itself goes in as local state, which onDrag reads back with
                    // getLocalState to tell the cars apart.
                    v.startDrag(dragData, shadowBuilder, v, 0);
                    v.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
