/*
 * Posts a log ID to HttpAddress.URL_LEAVE_LOG as a Volley request with sourceType "2", through one
 * shared instance. init must create the request queue before any upload. Both response callbacks
 * are empty, so the outcome of a request is not acted on.
 */
package com.veldatia.damon.manager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.damon.http.HttpAddress;
import com.veldatia.damon.http.NSVolleyPostRequest;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理日志上传
 */

public class UploadLogManager {

    private static final UploadLogManager instance = new UploadLogManager();

    private ExecutorService pool;
    private RequestQueue requestQueue;

    private UploadLogManager() {
        pool = Executors.newFixedThreadPool(2);
    }

    public static UploadLogManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public void uploadLeaveLog(final int logID) {
        // An ID of 0 counts as no log, so nothing is queued; negative IDs are still sent.
        if (logID == 0)
            return;
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // Values go as strings; e.g. logID 37 is sent as "37".
        params.put("LogID", logID + "");
        params.put("sourceType", "2");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_LEAVE_LOG, params, new NSVolleyPostRequest.NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
            }

            @Override
            public void responseFail() {

            }
        });
        // Once queued, the request runs on Volley's own threads. A call before init throws
        // NullPointerException because requestQueue is still null.
        requestQueue.add(request);
    }
}
