package com.veldatia.damon;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldatia.damon.bean.DownloadApk;
import com.veldatia.damon.config.AppVersionManager;
import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.download.DamonDownloadManager;
import com.veldatia.damon.http.HttpAddress;
import com.veldatia.damon.manager.ActivityStateManager;
import com.veldatia.damon.manager.AppStartTimeManager;
import com.veldatia.damon.manager.CacheManager;
import com.veldatia.damon.manager.UploadLogManager;

import java.io.File;

public class UIApplication extends Application {

    private static UIApplication instance;

    public static UIApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // First: HttpAddress reads the server address when it is loaded.
        ServerAddressManager.getInstance().initContext(this);
        CacheManager.getInstance().initContext(this);
        DamonDownloadManager.getInstance().initContext(this);
        ActivityStateManager.getInstance().init(this);
        UploadLogManager.getInstance().init(this);
        AppStartTimeManager.getInstance().setStartTime(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Installs the APK of this version when it is already downloaded, else downloads it with the
     * system DownloadManager and records the download.
     */
    public void checkApk(String versionName) {
        DownloadApk apk = AppVersionManager.getInstance().getDownloadApk(this, versionName);
        if (apk != null && apk.getLocalPath() != null && new File(apk.getLocalPath()).exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apk.getLocalPath())), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        File file = new File(ServerAddressManager.getInstance().getDownloadDirectory(), "damon_" + versionName + ".apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(HttpAddress.URL_APK_DOWNLOAD));
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        AppVersionManager.getInstance().setDownloadApk(this, new DownloadApk(versionName, id, file.getAbsolutePath()));
    }
}
