package com.pellezo.selfDriving.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.beans.NetBeans.AccountEntity;

/**
 * The signed-in account, kept as JSON in the "self" preferences. The same object is returned
 * until the next setMineAccountEntity, so edits to it are saved by passing it back.
 */
public class AccountUtil {
    private static final String EDIT_ACCOUNT_JSON = "EDIT_ACCOUNT_JSON";
    private static AccountEntity accountEntity;

    /**
     * null when no account has been saved.
     */
    public static AccountEntity getMineAccountEntity() {
        if (accountEntity == null) {
            String json = MyApplication.getSelfSharedPreferences(MyApplication.context).getString(EDIT_ACCOUNT_JSON, null);
            if (json != null) {
                accountEntity = new Gson().fromJson(json, AccountEntity.class);
            }
        }
        return accountEntity;
    }

    public static void setMineAccountEntity(Context context, AccountEntity entity) {
        accountEntity = entity;
        MyApplication.getSelfSharedPreferences(context).edit()
                .putString(EDIT_ACCOUNT_JSON, new Gson().toJson(entity)).commit();
    }
}
