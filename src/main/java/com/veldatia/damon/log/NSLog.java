/*
 * Wraps android.util.Log behind one global switch, LOG_SWITCH, and every method writes nothing
 * while it is false. The message overloads also drop null messages. The formatting overload runs
 * String.format only when arguments are given. The exception overload writes the exception and
 * then one error line per stack frame.
 */
package com.veldatia.damon.log;

import android.util.Log;

public class NSLog {

    // define the Log switch
    public static boolean LOG_SWITCH = true;

    // define the Log output
    public static void d(String logMessage) {
        if (LOG_SWITCH && logMessage != null) {
            Log.d("NSLog", logMessage);
        }
    }

    public static void d(String tag, String logMessage) {
        if (LOG_SWITCH && logMessage != null) {
            Log.d(tag, logMessage);
        }
    }

    public static void d(String tag, String logMessage, Object... arguments) {
        if (LOG_SWITCH && logMessage != null) {
            String message;
            // Without arguments the message is logged as is, so a percent sign in it is never read
            // as a format specifier; e.g. d(tag, "50%") logs "50%".
            if (arguments.length > 0)
                message = String.format(logMessage, arguments);
            else
                message = logMessage;

            Log.d(tag, message);
        }
    }

    public static void i(String tag, String logMessage) {
        if (LOG_SWITCH && logMessage != null) {
            Log.i(tag, logMessage);
        }
    }

    public static void v(String tag, String logMessage) {
        if (LOG_SWITCH && logMessage != null) {
            Log.v(tag, logMessage);

        }
    }

    public static void e(String tag, String errorMessage) {
        if (LOG_SWITCH && errorMessage != null) {
            Log.e(tag, errorMessage);
        }
    }

    public static void d(String tag, String place, Exception exception) {
        if (LOG_SWITCH) {
            // This overload logs at error level, not debug, e.g. "java.io.IOException: timeout:
            // [load]", then each frame on its own indented line.
            Log.e(tag, exception.toString() + ":  [" + place + "]");
            StackTraceElement[] err = exception.getStackTrace();
            for (StackTraceElement stackTraceElement : err) {
                Log.e(tag, "        at\t " + stackTraceElement.toString());
            }
        }
    }

}
