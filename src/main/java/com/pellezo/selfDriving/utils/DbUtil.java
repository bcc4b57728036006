/*
 * Loads rows from a SQLite database shipped as a raw resource into SubjectBean objects.
 * openDatabase copies the resource into the app's data directory on first use and opens it.
 * getData runs the given SQL on that database and builds one bean per row by matching column names
 * to the bean's declared fields through reflection. It then closes the cursor and the database, so
 * each call reopens the file.
 */
package com.pellezo.selfDriving.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.SubjectBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtil {
    public static final String PACKAGE_NAME = "com.pellezo.selfDriving";
    /**
     * Prefixes "/data" to the data directory, typically giving
     * "/data/data/com.pellezo.selfDriving".
     */
    public final static String DATABASE_PATH = "/data"+ Environment.getDataDirectory().getAbsolutePath()+"/"+PACKAGE_NAME;//获得app默认文件路径
    public static final String DATABASE_FILENAME = "jxedt_user_20151128.db";

    /**
     * Returns an empty list when the database cannot be opened or the query yields no rows; on an
     * empty cursor moveToFirst leaves it after the last row, so the loop never runs.
     */
    public static List<SubjectBean> getData(Context context, String sql) throws IllegalAccessException, InstantiationException {

        List<SubjectBean> subjectBeans = new ArrayList<>();
        SQLiteDatabase db = openDatabase(context);
        if (db == null) return subjectBeans;
        Cursor cursor = db.rawQuery(sql, null);
        for (cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
            SubjectBean subjectBean = SubjectBean.class.newInstance();
            Class<? extends SubjectBean> beanClass = subjectBean.getClass();
            Field[] fields = beanClass.getDeclaredFields();
            for (Field f :fields
                    ) {
                String name = f.getName();
                // A declared field with no column of the same name keeps its default value.
                int columnIndex = cursor.getColumnIndex(name);
                if(columnIndex==-1){
                    continue;
                }
                // Every column is read as a String, so each matched field must accept a String or
                // set throws IllegalArgumentException.
                String value = cursor.getString(columnIndex);
                f.setAccessible(true);//使我们可以访问私有的变量
                f.set(subjectBean,value);
            }
            subjectBeans.add(subjectBean);
        }
        cursor.close();
        db.close();
        return subjectBeans;
    }

    /**
     * 首次使用时从raw资源复制数据库文件，然后打开数据库
     */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()){
                dir.mkdir();
            }
            // Copies only when the file is absent, so an existing copy is never refreshed from the
            // raw resource. The copy is written beside it and renamed once complete.
            if(!(new File(databaseFilename)).exists()){
                InputStream is = context.getResources().openRawResource(R.raw.jxedt_user_20151128);
                FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");
                try {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                    is.close();
                }
                new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
            }
            // Returns null if any step above throws, since the exception is only printed; the
            // caller owns the returned database and must close it.
            database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }
}
