package com.veldatia.damon.utils;

import android.content.Context;

public class NSFileUtility {

    /**
     * The WebView cache folder, the same one CacheManager sizes and clears.
     */
    public static String getWebViewCacheDir(Context context) {
        return context.getDir("webview", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
