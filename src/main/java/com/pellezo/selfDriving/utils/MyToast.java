/*
 * Shows short toasts through one Toast shared by every call, so repeated calls replace its text
 * instead of stacking new toasts.
 */
package com.pellezo.selfDriving.utils;

import android.content.Context;
import android.widget.Toast;

import com.pellezo.selfDriving.MyApplication;

public class MyToast {
    /**
     * Created when the class loads, so MyApplication.context must already be set.
     */
    private static final Toast mToast = Toast.makeText(MyApplication.context, "", Toast.LENGTH_SHORT);//建立一个对象，连续点击是不会重复创建，只会改变文字。
    public static void show(Context context, String string) {
        show(string);
    }

    public static void show(Context context, int id) {
        show(id);
    }

    public static void show(String string) {
        mToast.setText(string);
        mToast.show();
    }

    public static void show(int stringid) {
        String string = MyApplication.context.getString(stringid);
        show(string);
    }
}
