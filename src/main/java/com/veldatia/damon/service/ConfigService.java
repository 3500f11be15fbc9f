/*
 * Each start sends two GET requests on one Volley queue, one for the page list and one for the
 * catalog with its products. A successful answer is handed as raw text to URLManager or
 * ProductCategoryManager. Both callbacks, on success or failure, lower a shared count of
 * outstanding answers, and the service stops itself when that count reaches zero.
 */
package com.veldatia.damon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.damon.config.ProductCategoryManager;
import com.veldatia.damon.config.URLManager;
import com.veldatia.damon.http.HttpAddress;
import com.veldatia.damon.http.NSVolleyGetRequest;
import com.veldatia.damon.utils.NSGsonUtility;

/**
 * Fetches the page list and the product catalog into their managers, then stops itself once both
 * requests have answered. A failed or unsuccessful answer keeps what was stored before.
 */
public class ConfigService extends Service {

    /**
     * Created on the first start and reused by later starts; it is stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Outstanding answers across all starts.
     */
    private int pending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Added rather than set, so a second start before the first finishes makes the stop wait
        // for all four answers.
        pending += 2;
        requestQueue.add(new NSVolleyGetRequest(HttpAddress.URL_GET_URL_INFO, null,
                new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        // An answer whose status code is not OK is ignored, but it still counts as
                        // answered below.
                        if (NSGsonUtility.getStatuCodeSuccess(result)) {
                            URLManager.getInstance().setURLList(ConfigService.this, result);
                        }
                        answered();
                    }

                    @Override
                    public void responseFail() {
                        answered();
                    }
                }));
        requestQueue.add(new NSVolleyGetRequest(HttpAddress.URL_GET_CATALOGLIST_WITHPRODUCT, null,
                new NSVolleyGetRequest.NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (NSGsonUtility.getStatuCodeSuccess(result)) {
                            ProductCategoryManager.getInstance().setProductCategory(ConfigService.this, result);
                        }
                        answered();
                    }

                    @Override
                    public void responseFail() {
                        answered();
                    }
                }));
        // If the process is killed, the service is not recreated; the next explicit start fetches
        // again.
        return START_NOT_STICKY;
    }

    /**
     * Volley answers on the main thread, so the count needs no lock.
     */
    private void answered() {
        pending--;
        // The check is <= rather than ==, so an extra answer cannot skip the stop.
        if (pending <= 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatch threads with the service; answers not yet delivered are
            // dropped.
            requestQueue.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
