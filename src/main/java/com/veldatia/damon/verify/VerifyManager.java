package com.veldatia.damon.verify;

import com.veldatia.damon.UIApplication;
import com.veldatia.damon.dao.DamonDownloadDao;

/**
 * Looks a web file up in the download table.
 */
public class VerifyManager {

    private static final VerifyManager instance = new VerifyManager();

    private VerifyManager() {
    }

    public static VerifyManager getInstance() {
        return instance;
    }

    /**
     * A file still downloading wins over an older finished copy of it.
     */
    public VerifyFileResult verifyDownloadFile(String webPath) {
        DamonDownloadDao downloadDao = new DamonDownloadDao(UIApplication.getInstance());
        if (downloadDao.isWebFileDownloading(webPath)) {
            return VerifyFileResult.DOWNLOADING;
        }
        if (downloadDao.isWebFileDownloaded(webPath)) {
            return VerifyFileResult.DOWNLOADED;
        }
        return VerifyFileResult.UNDOWNLOAD;
    }
}
