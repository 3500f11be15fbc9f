/*
 * Immutable record of an APK download: the version it belongs to, the numeric download id and the
 * local file path. AppVersionManager stores it as JSON and hands it back only for a matching
 * versionName.
 */
package com.veldatia.damon.bean;

public class DownloadApk {

  private String versionName;
  private long downloadId;
  private String localPath;

  public DownloadApk(String versionName, long downloadId, String localPath) {
    super();
    this.versionName = versionName;
    this.downloadId = downloadId;
    this.localPath = localPath;
  }

  public String getVersionName() {
    return versionName;
  }

  public long getDownloadId() {
    return downloadId;
  }

  public String getLocalPath() {
    return localPath;
  }
}
