package com.pellezo.selfDriving;

import com.pellezo.selfDriving.utils.AccountUtil;

import java.lang.reflect.Field;

/**
 * The host keeps the app's static fields from test to test: each start begins, as on a phone,
 * with no preferences or account cached from an earlier one.
 */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        try {
            for (Field field : new Field[]{MyApplication.class.getDeclaredField("selfSharedPreferences"),
                    AccountUtil.class.getDeclaredField("accountEntity")}) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
