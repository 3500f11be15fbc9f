/*
 * Records the time the app was first started in the "starttime" SharedPreferences file, as the
 * string NSTimeUtility.getCurrentTime returns. setStartTime writes only while no value is stored,
 * so later calls keep the first time. getStartTime returns the stored time, or an empty string
 * before setStartTime has run.
 */
package com.veldatia.damon.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.damon.utils.NSTimeUtility;

/**
 * 维护APP从第一次启动时起的时间
 */

public class AppStartTimeManager {

    private static AppStartTimeManager mManager = null;

    public static AppStartTimeManager getInstance() {
        if (mManager == null) {
            synchronized (AppStartTimeManager.class) {
                mManager = new AppStartTimeManager();
            }
        }
        return mManager;
    }

    private AppStartTimeManager() {

    }

    private final String SP_NAME = "starttime";

    private final String KEY_NAME = "key_time";

    public void setStartTime(Context context) {
        //app第一次次启动时间
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        String lastTime = sharedPreferences.getString(KEY_NAME, "");
        // An empty string marks an absent value, so calling this on every start leaves the first
        // recorded time in place.
        if (TextUtils.isEmpty(lastTime)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(KEY_NAME, NSTimeUtility.getCurrentTime());
            // commit saves before it returns, so a getStartTime call right after sees the new
            // value.
            editor.commit();
        }
    }

    public String getStartTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NAME, "");
    }
}
