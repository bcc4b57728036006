package com.pellezo.selfDriving.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {

    /**
     * versionCode of this app, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The folder, created if missing, where pictures of this app are saved.
     */
    public static String GetPicPath() {
        File dir = new File(MyApplication.context.getFilesDir(), "pic");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Writes the bitmap as JPEG to path; a failure is only logged.
     */
    public static void SaveBitmap(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * false dims the window behind a popup, true restores it.
     */
    public static void setWindowAlpha(Window window, boolean b) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = b ? 1f : 0.7f;
        window.setAttributes(lp);
    }

    /**
     * Fills a rate row: child 0 the icon, child 1 the title, child 2 the value as HTML.
     */
    public static void setRate(View view, int icon, int title, String html) {
        ViewGroup group = (ViewGroup) view;
        ((ImageView) group.getChildAt(0)).setImageResource(icon);
        ((TextView) group.getChildAt(1)).setText(title);
        ((TextView) group.getChildAt(2)).setText(Html.fromHtml(html));
    }

    /**
     * "a/b" with a highlighted.
     */
    public static String getRateHtmlString(String a, String b) {
        return "<font color='#1E88E5'>" + a + "</font>/" + b;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The text size in sp of the TextAppearance the theme attribute points to.
     */
    public static int getTextSize(Context context, int textAppearanceAttr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(textAppearanceAttr, value, true);
        TypedArray a = context.obtainStyledAttributes(value.resourceId, new int[]{android.R.attr.textSize});
        float px = a.getDimension(0, 0);
        a.recycle();
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }
}
