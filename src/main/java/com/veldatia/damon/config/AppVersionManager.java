/*
 * Persists a single DownloadApk as JSON in private SharedPreferences and returns it only when its
 * version name matches the one asked for.
 */
package com.veldatia.damon.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.damon.bean.DownloadApk;
import com.veldatia.damon.utils.NSGsonUtility;

public class AppVersionManager {

  private final String SP_NAME = "app_version";
  private static AppVersionManager mManager = null;

  public static AppVersionManager getInstance() {
    if (mManager == null) {
      synchronized (AppVersionManager.class) {
        mManager = new AppVersionManager();
      }
    }
    return mManager;
  }

  private AppVersionManager() {

  }


  public void setDownloadApk(Context context, DownloadApk downloadApk) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // Each save replaces the previous record under the same key, so only the latest download is
    // remembered.
    editor.putString("downloadApk", NSGsonUtility.beanToJson(downloadApk));
    editor.commit();
  }

  public DownloadApk getDownloadApk(Context context, String versionName) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    String content = sharedPreferences.getString("downloadApk", "");
    DownloadApk downloadApk = NSGsonUtility.resultToBean(content, DownloadApk.class);
    // TextUtils.equals treats two nulls as equal; a null parse result or a different version both
    // yield null. Example: a record saved for "1.2" and asked for as "1.3" returns null.
    if (downloadApk == null || !TextUtils.equals(versionName, downloadApk.getVersionName())) {
      downloadApk = null;
    }
    return downloadApk;
  }
}
