package com.veldatia.damon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NSTimeUtility {

    /** The text format of every stored time, e.g. 2017-03-01 09:30:00. */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }
}
