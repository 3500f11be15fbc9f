/*
 * run does the whole job on the calling thread and reports one result to the handler, so the
 * caller must run it off the main thread. The file goes to the external pictures folder, or to
 * internal files when that is unavailable. Any failure, or a download of zero bytes, deletes the
 * file and reports -1.
 */
package com.veldatia.damon.thread;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image into the app's pictures folder, named after the url's last path segment.
 * Tells the handler what = 1 when saved, -1 when not.
 */
public class SaveImageThread implements Runnable {

    private Handler handler;
    private Context context;
    private String url;

    public SaveImageThread(Handler handler, Context context, String url) {
        this.handler = handler;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(save() ? 1 : -1);
    }

    private boolean save() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Null when external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result is ignored; if the folder still does not exist, FileOutputStream throws and
        // the catch reports failure.
        dir.mkdirs();
        File file = new File(dir, name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for every read; a timeout throws into the catch.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Checked before the file is opened, so a non-200 answer creates no file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = 0;
            // Try-with-resources closes both streams before total is checked.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                }
            }
            if (total > 0) {
                return true;
            }
            // A 200 answer with an empty body leaves an empty file, which is removed.
            file.delete();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partial file after a broken transfer.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
