package com.veldatia.damon.utils;

import com.veldatia.damon.entity.DownloadEntity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NSStringUtility {

    private static final long KB = 1024;
    private static final long MB = 1024 * 1024;

    /**
     * Below 1 MB in kilobytes, else in megabytes, two decimals: 512 -> "0.50K", 3145728 -> "3.00M".
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < MB) {
            return format.format((double) size / KB) + "K";
        }
        return format.format((double) size / MB) + "M";
    }

    /**
     * Bytes between the two stored samples over the seconds between their times, e.g. 500 KB in
     * 2 seconds -> "250.00K/s". "0.00K/s" when a time is missing or the interval is not positive.
     */
    public static String formatSpeed(DownloadEntity entity) {
        SimpleDateFormat format = new SimpleDateFormat(NSTimeUtility.FORMAT, Locale.US);
        double seconds;
        try {
            long last = format.parse(entity.getLastDownLoadTime()).getTime();
            long current = format.parse(entity.getCurrentDownLoadTime()).getTime();
            seconds = (current - last) / 1000.0;
        } catch (ParseException | NullPointerException e) {
            seconds = 0;
        }
        if (seconds <= 0) {
            return formatFileSize(0) + "/s";
        }
        long bytesPerSecond = (long) ((entity.getCurrentSize() - entity.getLastCurrentSize()) / seconds);
        return formatFileSize(bytesPerSecond) + "/s";
    }
}
