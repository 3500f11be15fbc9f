package com.veldatia.damon.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the content length reported by the server for the given URL.
 * Yields 0 if the request fails.
 */
public class ContentLengthLoader extends AsyncTaskLoader<Long> {

    /**
     * Last result handed out; null means nothing has been loaded yet, which makes onStartLoading
     * force a load.
     */
    Long mLength;

    private String imageUrl;

    public ContentLengthLoader(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    public Long loadInBackground() {
        // Starts at 0 so any exception in the request leaves the result at 0; getContentLength
        // itself yields -1 when the server sends no length.
        Long length = 0l;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
            length = (long) urlcon.getContentLength();
            urlcon.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public void deliverResult(Long data) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
        }
        // Cached before the started check, so a later onStartLoading can deliver it again without
        // a new request.
        mLength = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }
    }

    @Override
    public void onStartLoading() {
        if (mLength != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mLength);
        }

        if (takeContentChanged() || mLength == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

}
