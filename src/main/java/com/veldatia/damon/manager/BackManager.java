/*
 * Persists a back-navigation strategy as an int in the "back_manager" SharedPreferences file, with
 * BACKREFRESH stored as 1 and BACKNORMAL as 0. One setter takes the enum and the other converts a
 * string with CommonUtility.StrToInt. getBackStrategy returns the raw int, which is 0 when nothing
 * is stored.
 */
package com.veldatia.damon.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.olive.tools.CommonUtility;

/**
 * 管理本地存储的返回策略
 */

public class BackManager {

    /**
     * Each constant supplies its stored int through its own getType, so the persisted number is
     * fixed by these overrides and not by declaration order.
     */
    public enum BackStrategy {
        BACKREFRESH() {
            @Override
            public int getType() {
                return 1;
            }
        }, BACKNORMAL() {
            @Override
            public int getType() {
                return 0;
            }
        };

        public abstract int getType();
    }

    private static BackManager mManager = null;

    public static BackManager getInstance() {
        if (mManager == null) {
            synchronized (BackManager.class) {
                mManager = new BackManager();
            }
        }
        return mManager;
    }

    private BackManager() {

    }

    private final String SP_NAME = "back_manager";

    private final String KEY_NAME = "key_back";

    public void setBackStrategy(Context context, String type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Whatever int StrToInt yields is stored unchecked, with BACKNORMAL's 0 as its second
        // argument. Values other than 0 and 1 can therefore be saved and later returned by
        // getBackStrategy.
        editor.putInt(KEY_NAME, CommonUtility.StrToInt(type, BackStrategy.BACKNORMAL.getType()));
        editor.commit();
    }

    public void setBackStrategy(Context context, BackStrategy backStrategy) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_NAME, backStrategy.getType());
        editor.commit();
    }

    public int getBackStrategy(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Callers compare the result with getType values; when nothing is stored this gives 0, the
        // BACKNORMAL value.
        return sharedPreferences.getInt(KEY_NAME, BackStrategy.BACKNORMAL.getType());
    }
}
