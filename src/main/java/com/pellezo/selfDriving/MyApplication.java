/*
 * Loads the app's saved study state into static fields at startup and offers static helpers that
 * change and save it. On creation it stores itself as a global context and reads the car type,
 * last positions and JSON answer, collection and alarm lists from one private preferences file. It
 * then counts the database questions for kemu 1 and 4 for that car type. Other code reads and
 * edits the static lists directly or through the add and clear helpers, then calls saveBeans to
 * write changes back.
 */
package com.pellezo.selfDriving;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellezo.selfDriving.beans.AlarmBean;
import com.pellezo.selfDriving.beans.SubjectAnswerBean;
import com.pellezo.selfDriving.beans.SubjectCollectBean;
import com.pellezo.selfDriving.utils.DbUtil;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Set in onCreate; null until the application object exists.
     */
    public static Context context;
    /**
     * Row counts filled by initKemuCount; they stay at their old values if no car type is set or
     * the query throws.
     */
    public static int KE1COUNT = 0;
    public static int KE4COUNT = 0;
    public static String CARTYPE;
    public static int KE1LASTPOSITION = 0;
    public static int KE4LASTPOSITION = 0;
    /**
     * Created on first use from whichever context is passed then, and reused after that.
     */
    private static SharedPreferences selfSharedPreferences;
    private final static String EDIT_CARTYPE = "EDIT_CARTYPE";
    private final static String EDIT_KE1LAST = "EDIT_KE1LAST";
    private final static String EDIT_KE4LAST = "EDIT_KE4LAST";
    private final static String EDIT_ANSWER_JSON = "EDIT_ANSWER_JSON";
    private final static String EDIT_COLLECT_JSON = "EDIT_COLLECT_JSON";
    private final static String EDIT_ALARMS_JSON = "EDIT_ALARMS_JSON";
    /**
     * Replaced as a whole by initBeans at startup; the helpers below edit these lists in place.
     */
    public static List<SubjectAnswerBean> answerBeans = new ArrayList<>();
    public static List<SubjectCollectBean> collectBeans = new ArrayList<>();
    public static List<AlarmBean> alarmBeans = new ArrayList<>();
    private static Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        init();
    }

    private void init() {
        // Must run before initKemuCount, which needs CARTYPE loaded from preferences.
        initBeans();
        initKemuCount(getApplicationContext());
        initPlatform();
    }

    private void initPlatform() {
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
    }

    /**
     * Counts web_note rows for the car type with kemu 1 and 4. LIKE with no wildcard in the
     * pattern matches the exact text unless the car type itself contains % or _. If the second
     * query throws, KE1COUNT has already been updated.
     */
    public static void initKemuCount(Context context) {
        if (CARTYPE != null) {
            try {
                // Escape quotes so the car type can't break out of the SQL literal
                String carType = CARTYPE.replace("'", "''");
                KE1COUNT = DbUtil.getData(context, "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + carType + "' and web_note.kemu like '1' ").size();
                KE4COUNT = DbUtil.getData(context, "SELECT type FROM web_note WHERE web_note.LicenseType LIKE '" + carType + "' and web_note.kemu like '4' ").size();
            } catch (Exception e) {
            }
        }
    }

    private void initBeans() {
        CARTYPE = getSelfSharedPreferences(this).getString(EDIT_CARTYPE, null);
        KE1LASTPOSITION = getSelfSharedPreferences(this).getInt(EDIT_KE1LAST, 0);
        KE4LASTPOSITION = getSelfSharedPreferences(this).getInt(EDIT_KE4LAST, 0);
        // Missing keys default to "[]", so a fresh install gets empty lists rather than null.
        String answerJson = getSelfSharedPreferences(this).getString(EDIT_ANSWER_JSON, "[]");
        String collectJson = getSelfSharedPreferences(this).getString(EDIT_COLLECT_JSON, "[]");
        Log.e("json1", answerJson);
        Log.e("json2", collectJson);
        answerBeans = gson.fromJson(answerJson, new TypeToken<List<SubjectAnswerBean>>() {
        }.getType());
        collectBeans = gson.fromJson(collectJson, new TypeToken<List<SubjectCollectBean>>() {
        }.getType());
        alarmBeans = gson.fromJson(getSelfSharedPreferences(this).getString(EDIT_ALARMS_JSON, "[]"), new TypeToken<List<AlarmBean>>() {
        }.getType());
    }

    /**
     * Writes both last positions and the answer and collection lists in one commit, which blocks
     * until the write ends. The car type is stored separately by setCARTYPE.
     */
    public static void saveBeans(Context context) {
        SharedPreferences.Editor edit = getSelfSharedPreferences(context).edit();
        edit.putInt(EDIT_KE1LAST, KE1LASTPOSITION);
        edit.putInt(EDIT_KE4LAST, KE4LASTPOSITION);
        edit.putString(EDIT_ANSWER_JSON, gson.toJson(answerBeans));
        edit.putString(EDIT_COLLECT_JSON, gson.toJson(collectBeans));
        edit.commit();
    }

    public static SharedPreferences getSelfSharedPreferences(Context context) {
        if (selfSharedPreferences == null) {
            selfSharedPreferences = context.getSharedPreferences("self", Context.MODE_PRIVATE);
        }
        return selfSharedPreferences;
    }

    /**
     * Upserts by id, keeping list order. For example, with ids [a, b, c], adding b replaces index
     * 1 in place, while adding d appends it at the end.
     */
    public static void addAnswerBean(SubjectAnswerBean answerBean) {
        boolean isExist = false;
        int isExistPosition = -1;
        for (int i = 0; i < answerBeans.size(); i++) {
            SubjectAnswerBean holder = answerBeans.get(i);
            if (holder.getId().equals(answerBean.getId())) {
                isExist = true;
                isExistPosition = i;
                break;
            }
        }
        if (isExist) {
            if (isExistPosition != -1) {
                answerBeans.remove(isExistPosition);
                answerBeans.add(isExistPosition, answerBean);
            }
        } else {
            answerBeans.add(answerBean);
        }
    }

    /**
     * With addOrCancel true, the bean is added only if its id is absent. With false, the first
     * bean with that id is removed, if there is one.
     */
    public static void addCollectBean(SubjectCollectBean collectBean, boolean addOrCancel) {
        boolean isExist = false;
        int isExistPosition = -1;
        for (int i = 0; i < collectBeans.size(); i++) {
            SubjectCollectBean holder = collectBeans.get(i);
            if (holder.getId().equals(collectBean.getId())) {
                isExist = true;
                isExistPosition = i;
                break;
            }
        }
        if (addOrCancel) {
            if (!isExist) {
                collectBeans.add(collectBean);
            }
        } else {
            if (isExistPosition != -1) {
                collectBeans.remove(isExistPosition);
            }
        }
    }

    /**
     * Sets each wrong answer whose kemu equals the argument back to right, and saves only if at
     * least one answer changed.
     */
    public static void clearAnswerBeans(Context context, String kemu) {
        boolean flag = false;
        for (SubjectAnswerBean answerBean : answerBeans) {
            if (answerBean.isWrong() && answerBean.getKemu().equals(kemu)) {
                answerBean.setRight(true);
                answerBean.setWrong(false);
                flag = true;
            }
        }
        if (flag) {
            saveBeans(context);
        }
    }

    /**
     * Skips the write when the list is already empty.
     */
    public static void clearCollectBeans(Context context) {
        if (collectBeans.size() != 0) {
            collectBeans.clear();
            saveBeans(context);
        }
    }

    /**
     * Stores the car type at once, but KE1COUNT and KE4COUNT keep their old values until
     * initKemuCount runs again.
     */
    public static void setCARTYPE(String CARTYPE, Context context) {
        MyApplication.CARTYPE = CARTYPE;
        SharedPreferences.Editor edit = getSelfSharedPreferences(context).edit();
        edit.putString(EDIT_CARTYPE, MyApplication.CARTYPE);
        edit.commit();
    }

    /**
     * Changes memory only; the value is stored by the next saveBeans.
     */
    public static void setKE1LASTPOSITION(int KE1LASTPOSITION) {
        MyApplication.KE1LASTPOSITION = KE1LASTPOSITION;
    }

    public static void setKE4LASTPOSITION(int KE4LASTPOSITION) {
        MyApplication.KE4LASTPOSITION = KE4LASTPOSITION;
    }

    /**
     * Matches with contains, unlike the equals in clearAnswerBeans, so a longer kemu value that
     * includes the argument also matches. Returns a new list whose elements are shared with
     * answerBeans.
     */
    public static List<SubjectAnswerBean> getAnswerBeans(String kemu) {
        List<SubjectAnswerBean> answerBeansTemp = new ArrayList<>();
        for (SubjectAnswerBean answerBean : answerBeans) {
            if (answerBean.getKemu().contains(kemu)) {
                answerBeansTemp.add(answerBean);
            }
        }
        return answerBeansTemp;
    }

    /**
     * Returns the live list, so a caller's changes alter the shared state and are written by the
     * next saveBeans.
     */
    public static List<SubjectCollectBean> getCollectBeans() {
        return collectBeans;
    }
}
