/*
 * Logs an exception at error level, tagged with the caller's location; a null message is logged as
 * "null".
 */
package app.tool.core.log;

import android.util.Log;

/**
 * 错误日志
 */
public class ErrorLogger {

    public static void logError(Exception e, String where) {
        Log.e(where, String.valueOf(e.getMessage()), e);
    }
}
