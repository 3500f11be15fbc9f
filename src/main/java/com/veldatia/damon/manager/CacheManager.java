/*
 * Measures and clears the app's WebView storage and its cache directory through one eagerly
 * created shared instance. initContext must set the Context before any other call. Sizes come from
 * getDirFilesSize, which walks a directory tree and sums file lengths. Deletion goes through
 * FileUtility.delDir and Context.deleteDatabase.
 */
package com.veldatia.damon.manager;

import android.content.Context;

import com.olive.tools.FileUtility;

import java.io.File;

/**
 * 管理WebView的缓存
 *
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private Context mContext;

    //WebView缓存目录名
    private final String WEBVIEW = "webview";

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        return instance;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    public long getWebViewCacheSize() {
        return getDirFilesSize(getWebViewCacheDir());
    }

    public long getContextCacheDirSize() {
        return (mContext.getCacheDir() != null && mContext.getCacheDir().exists()) ? getDirFilesSize(mContext.getCacheDir()) : 0;
    }

    /**
     * Context.getDir creates the directory if it does not exist, so the exists check in
     * deleteWebViewCacheDir holds once this has run.
     */
    private File getWebViewCacheDir() {
        return mContext.getDir(WEBVIEW, Context.MODE_PRIVATE);
    }

    public void deleteWebViewCacheDir() {
        if (getWebViewCacheDir().exists()) {
            FileUtility.delDir(getWebViewCacheDir().getAbsolutePath(), false);
        }
    }

    public void deleteContextCacheDir() {
        if (mContext.getCacheDir() != null && mContext.getCacheDir().exists()) {
            FileUtility.delDir(mContext.getCacheDir().getAbsolutePath(), false);
        }
    }

    public void deleteWebViewDataBase() {
        try {
            // Each named database is removed if present, and the try keeps a failure from reaching
            // the caller.
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a null or missing path and for a directory listFiles cannot read. Directory
     * entries add nothing of their own; e.g. a directory holding a 100-byte file and a
     * subdirectory with a 50-byte file gives 150.
     */
    private long getDirFilesSize(File file) {
        long total = 0;

        if (file == null || !file.exists()) {
            return total;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return total;
            }
            for (File file1 : files) {
                total += getDirFilesSize(file1);
            }
        } else {
            total = file.length();
        }
        return total;
    }
}
