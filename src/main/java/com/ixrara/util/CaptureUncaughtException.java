/*
 * Wraps the default uncaught-exception handler that existed when the single instance was first
 * created. Each uncaught exception is logged with a fixed message and then passed on to that
 * earlier handler.
 */
package com.ixrara.util;

import android.util.Log;

public class CaptureUncaughtException implements Thread.UncaughtExceptionHandler {

    private static CaptureUncaughtException captureUncaughtException;
    /**
     * Captured once, in the private constructor.
     */
    private Thread.UncaughtExceptionHandler defaultUEH = null;
    private static String TAG = CaptureUncaughtException.class.getSimpleName();

    private CaptureUncaughtException() {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CaptureUncaughtException getInstance() {
        if (captureUncaughtException == null) {
            captureUncaughtException = new CaptureUncaughtException();
        }
        return captureUncaughtException;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "In uncaughtException()");
        defaultUEH.uncaughtException(t, e);
    }
}
