/*
 * Records message IDs as one comma-separated string in private SharedPreferences and reports
 * whether an ID was newly added; getMessageID returns the raw string.
 */
package com.veldatia.damon.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.olive.tools.StringUtility;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MessageIDManager {

  private final String SP_NAME = "messageid_content";
  private final String KEY_NAME = "key_message";
  private static MessageIDManager mManager = null;

  public static MessageIDManager getInstance() {
    if (mManager == null) {
      synchronized (MessageIDManager.class) {
        mManager = new MessageIDManager();
      }
    }
    return mManager;
  }

  private MessageIDManager() {

  }


  public boolean setMessageID(Context context, String id) {
    // Returns false for a null or empty ID before any storage is read.
    if (TextUtils.isEmpty(id)) return false;
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    String content = sharedPreferences.getString(KEY_NAME, "");
    // An empty stored string splits into one empty piece that the loop skips, so blank entries
    // never enter the set.
    String[] resultContent = content.split(",");
    Set<String> set_content = new HashSet<>();
    for (int i = 0; i < resultContent.length; i++) {
      if (!TextUtils.isEmpty(resultContent[i])) {
        set_content.add(resultContent[i]);
      }
    }

    // Only a new ID causes a rewrite and a true result; an ID already present returns false and
    // leaves storage unchanged. The rebuilt string follows HashSet order, with each ID followed by
    // a comma before StringUtility.removeLastChar is applied.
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
      return true;
    }
    return false;
  }

  public String getMessageID(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    return sharedPreferences.getString(KEY_NAME, "");
  }
}
