/*
 * Keeps a set of activity IDs in private SharedPreferences as one comma-separated string, adding
 * each new ID at most once and returning the raw stored string on read.
 */
package com.veldatia.damon.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.olive.tools.StringUtility;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 已记录的活动ID，以逗号分隔保存
 */
public class ActiveIDManager {

  private final String SP_NAME = "activeid_content";
  private final String KEY_NAME = "key_active";
  private static ActiveIDManager mManager = null;

  public static ActiveIDManager getInstance() {
    if (mManager == null) {
      synchronized (ActiveIDManager.class) {
        mManager = new ActiveIDManager();
      }
    }
    return mManager;
  }

  private ActiveIDManager() {

  }

  /**
   * 保存活动ID
   */
  public void setActiveID(Context context, String id) {
    // Null or empty IDs are ignored without touching storage.
    if (TextUtils.isEmpty(id)) return;
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    String content = sharedPreferences.getString(KEY_NAME, "");
    // Splitting an empty stored string yields one empty piece, which the loop skips, so the first
    // save starts from an empty set.
    String[] resultContent = content.split(",");
    Set<String> set_content = new HashSet<>();
    for (int i = 0; i < resultContent.length; i++) {
      if (!TextUtils.isEmpty(resultContent[i])) {
        set_content.add(resultContent[i]);
      }
    }

    // Storage is rewritten only for a new ID, and the order follows HashSet iteration, not
    // insertion. Example: stored "a,b" plus "c" builds the three IDs each followed by a comma, and
    // that text goes through StringUtility.removeLastChar before it is saved.
    if (!set_content.contains(id)) {
      set_content.add(id);
      Iterator<String> it = set_content.iterator();
      StringBuffer result = new StringBuffer();
      while (it.hasNext()) {
        String str = it.next();
        result.append(str).append(",");
      }
      editor.putString(KEY_NAME, StringUtility.removeLastChar(result.toString()));
      editor.commit();
    }
  }

  public String getActiveID(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    return sharedPreferences.getString(KEY_NAME, "");
  }
}
