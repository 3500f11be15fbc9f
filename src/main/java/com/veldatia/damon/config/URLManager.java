/*
 * Caches a raw URL-info response in private SharedPreferences and looks up entries by type.
 * getItemURLInfo checks and parses the stored text again on each call.
 */
package com.veldatia.damon.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.damon.response.GetUrlInfoResult;
import com.veldatia.damon.utils.NSGsonUtility;

public class URLManager {

  private final String SP_NAME = "urlinfo";
  private final String KEY_NAME = "key";
  private static URLManager mURLManager = null;

  public static URLManager getInstance() {
    if (mURLManager == null) {
      synchronized (URLManager.class) {
        mURLManager = new URLManager();
      }
    }
    return mURLManager;
  }

  private URLManager() {

  }


  public void setURLList(Context context, String result) {
    // Null or empty results are ignored, so the previous cache stays.
    if (TextUtils.isEmpty(result)) return;
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(KEY_NAME, result);
    editor.commit();
  }

  public GetUrlInfoResult.URLInfo getItemURLInfo(Context context, int type) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    String result = sharedPreferences.getString(KEY_NAME, "");
    // The status check runs on the raw string, before parsing.
    if (NSGsonUtility.getStatuCodeSuccess(result)) {
      GetUrlInfoResult getUrlInfoResult = NSGsonUtility.resultToBean(result, GetUrlInfoResult.class);
      if (getUrlInfoResult != null && getUrlInfoResult.getList() != null) {
        for (int i = 0; i < getUrlInfoResult.getList().size(); i++) {
          // Linear scan where the first entry with a matching type wins; with types 1, 2, 2, a
          // request for 2 returns the second entry.
          if (type == getUrlInfoResult.getList().get(i).getType()) {
            return getUrlInfoResult.getList().get(i);
          }
        }
      }
    }
    // A miss or a failed check returns a new empty URLInfo rather than null.
    return new GetUrlInfoResult.URLInfo();
  }
}
