/*
 * One shared Gson instance serves both directions. resultToBean turns failures into null, and the
 * status check builds on that, so empty, malformed or non-OK text all read as not successful.
 */
package com.veldatia.damon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldatia.damon.constant.MSG;
import com.veldatia.damon.log.NSLog;
import com.veldatia.damon.response.BaseResult;

/**
 * JSON conversion with Gson; field names are the JSON keys.
 */
public class NSGsonUtility {

    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    private static final Gson gson = new Gson();

    public static String beanToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Returns null for empty or malformed text instead of throwing.
     */
    public static <T> T resultToBean(String result, Class<T> clazz) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return gson.fromJson(result, clazz);
        } catch (JsonParseException e) {
            NSLog.d("------resultToBean------>>>>" + e.getMessage());
            return null;
        }
    }

    public static boolean getStatuCodeSuccess(String result) {
        // Parses only the common BaseResult part, so this works for any answer type.
        return getStatuCodeSuccess(resultToBean(result, BaseResult.class));
    }

    public static boolean getStatuCodeSuccess(BaseResult result) {
        // A null result, from empty or malformed text, counts as failure.
        return result != null && result.getStatuCode() == MSG.OK.getStatuCode();
    }
}
