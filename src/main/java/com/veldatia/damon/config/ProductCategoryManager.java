/*
 * Caches a raw category response string in private SharedPreferences and parses it into
 * CatalogListResult on demand. setProductCategory stores the text as given, getProductCategory
 * returns it unparsed, and getFloor1 turns it into the floor list.
 */
package com.veldatia.damon.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.damon.bean.CategoryCell;
import com.veldatia.damon.response.CatalogListResult;
import com.veldatia.damon.utils.NSGsonUtility;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryManager {

  private final String SP_NAME = "categoryinfo";
  private final String KEY_NAME = "key";
  private static ProductCategoryManager mManager = null;

  public static ProductCategoryManager getInstance() {
    if (mManager == null) {
      synchronized (ProductCategoryManager.class) {
        mManager = new ProductCategoryManager();
      }
    }
    return mManager;
  }

  private ProductCategoryManager() {

  }


  public void setProductCategory(Context context, String result) {
    // Null or empty input leaves the previously cached value in place.
    if (TextUtils.isEmpty(result)) return;
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(KEY_NAME, result);
    editor.commit();
  }

  public String getProductCategory(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    return sharedPreferences.getString(KEY_NAME, "");
  }

  public List<CatalogListResult.Floor1> getFloor1(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    String result = sharedPreferences.getString(KEY_NAME, "");
    // Parsing happens on every call; nothing parsed is kept in memory.
    CatalogListResult catalogListResult = NSGsonUtility.resultToBean(result, CatalogListResult.class);
    // When the status check fails, a new empty list is returned instead of null.
    if (NSGsonUtility.getStatuCodeSuccess(catalogListResult)) {
      return catalogListResult.getList();
    } else {
      return new ArrayList<>();
    }
  }

  public List<CategoryCell> getStackTopData(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    sharedPreferences.getString(KEY_NAME, "");
    // Returns a new empty list on every call.
    return new ArrayList<CategoryCell>();
  }
}
