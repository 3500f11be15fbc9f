/*
 * Resolves the server base address and the download directory from app resources and private
 * preferences. The release flag resource chooses between the fixed release address and a test
 * address that can be overridden in the sp_address preferences file. initContext must be called
 * first, because every other method reads mContext.
 */
package com.veldatia.damon.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.veldatia.damon.R;
import com.olive.tools.FileUtility;

import java.io.File;

public class ServerAddressManager {

  private final String KEY_NAME = "server_address";
  private static final ServerAddressManager instance = new ServerAddressManager();
  private Context mContext;

  private ServerAddressManager() {
  }

  public static ServerAddressManager getInstance() {
    return instance;
  }

  public void initContext(Context context) {
    this.mContext =  context;
  }

  public String getServerAddress() {
    // Example: with release false and no override saved, this returns the server_address string
    // resource.
    return isRelease() ? mContext.getString(R.string.release_address) : getTestServerAddress();
  }

  /**
   * 对应xml的 <bool name="release">true</bool>true 正式环境 false 测试环境
   */
  public boolean isRelease() {
    return mContext.getResources().getBoolean(R.bool.release);
  }

  public String[] getTestServers() {
    return mContext.getResources().getStringArray(R.array.test_server);
  }

  /**
   * 获取下载路径
   */
  public String getDownloadDirectory() {
    File file = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    StringBuilder sb = new StringBuilder();
    if (file != null) {
      sb.append(file.getAbsolutePath()).append(File.separator);
    } else {
      // Fallback when getExternalFilesDir returns null: builds <external
      // storage>/Android/data/<package>/cache/ and creates that directory, so both branches return
      // a path ending in a separator.
      sb.append(Environment.getExternalStorageDirectory().getPath()).append("/Android/data/").append(mContext.getPackageName()).append("/cache").append(File.separator).toString();
      FileUtility.makeDirs(sb.toString());
    }
    return sb.toString();
  }

  public void setHttpAddress(String address) {
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceManager.ServerAddressManager, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(KEY_NAME, address);
    editor.commit();
  }

  public void setTestServerAddress(int which) {
    String[] servers = getTestServers();
    // which indexes the test_server array directly; a value outside it throws
    // ArrayIndexOutOfBoundsException.
    setHttpAddress(servers[which]);
  }

  private String getTestServerAddress() {
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceManager.ServerAddressManager, Context.MODE_PRIVATE);
    String content = sharedPreferences.getString(KEY_NAME, "");
    // An empty saved value falls back to the server_address resource.
    if (TextUtils.isEmpty(content)) {
      content = mContext.getString(R.string.server_address);
    }
    return content;
  }

}
