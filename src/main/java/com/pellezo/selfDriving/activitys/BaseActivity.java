/*
 * Base for the app's screens. onCreate requests content transitions on Lollipop and newer, then
 * sets up the support action bar from the subclass's custom view or hides it. It then inflates the
 * layout from getContentView and calls initView and actionView, in that order. Subclasses supply
 * those four hooks and may override getCustomDialog and bigger21. The class also keeps one dialog
 * slot shared by the show and dismiss methods, a Handler, Gson helpers, and analytics calls tied
 * to resume and pause.
 */
package com.pellezo.selfDriving.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Holds whichever dialog was shown last; each show call replaces it without dismissing the one
     * before.
     */
    private AlertDialog dialog;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, which for an
     * activity is the main thread.
     */
    public Handler handler=new Handler();

    protected abstract void initView();

    protected abstract void actionView();

    @LayoutRes
    protected abstract int getContentView();

    protected abstract View getCustomActionbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) bigger21();
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            getSupportActionBar().setElevation(0);
        // Called before setContentView and initView, so a subclass can assign fields here that its
        // initView then uses; a null view hides the action bar.
        View customActionbar = getCustomActionbar();

        if (customActionbar != null && getSupportActionBar() != null) {
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(customActionbar, lp);
            getSupportActionBar().setDisplayShowCustomEnabled(true);//开启自定义的Item布局，下面两个都设置为false
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(getContentView());
        initView();
        actionView();
    }

    public void startActivitySceneTransitionAnimation(Activity context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition options are built from the context argument, but the start call
            // itself is made on this activity.
            Bundle translateBundle = ActivityOptions.makeSceneTransitionAnimation(context).toBundle();
            startActivity(intent,translateBundle);
        }else {
            startActivity(intent);
        }
    }



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void bigger21() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }



    /**
     * getCustomDialog returns null here, so the builder path runs unless a subclass overrides it;
     * the two listeners reach only the built dialog.
     */
    public void showDialog(String strContent, String ensureStr, String cancelStr, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelListener) {
        AlertDialog customDialog = getCustomDialog(strContent, ensureStr, cancelStr);
        if (customDialog != null)
            dialog=customDialog;
        else
            dialog = new AlertDialog.Builder(this)
                    .setMessage(strContent)
                    .setPositiveButton(ensureStr, onClickListener)
                    .setNegativeButton(cancelStr, onCancelListener).create();
        dialog.show();
    }
    /**
     * An indeterminate progress dialog, kept in dialog so dismissDialog closes it.
     */
    public void showProgress() {
        dialog = new AlertDialog.Builder(this).setView(new ProgressBar(this)).setCancelable(false).create();
        dialog.show();
    }
    /**
     * Acts on the dialog from the last showDialog or showProgress call, so one must have run first.
     */
    public void dismissDialog(){
        dialog.dismiss();
    }
    public AlertDialog getCustomDialog(String strContent,String ensureStr,String cancelStr){
       return null;
    }

    /**
     * 返回全局handler
     */
    protected Handler getHandler(){
        return handler;
    }

    protected <T> T fromGson(String strJson,Class<T> cls){
        return new Gson().fromJson(strJson, cls);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics agent; it pairs with the onPause call below on
        // each visit to the screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected String toGson(Object o){
        return new Gson().toJson(o);
    }
}
