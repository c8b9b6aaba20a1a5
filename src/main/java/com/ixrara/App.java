package com.ixrara;

import android.app.Application;
import android.content.Context;

import com.ixrara.constant.AppConstants;
import com.ixrara.storage.AppPreferences;
import com.ixrara.util.AppConst;
import com.ixrara.util.CaptureUncaughtException;

import salesorder.PadminiSales.BuildConfig;

/**
 * Application class: keeps the application context and, in every process (an alarm or a receiver
 * may start one), loads the logged-in user into AppConst so the DAOs filter by that user.
 */
public class App extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(CaptureUncaughtException.getInstance());
        AppConst.GetInstance().setUserId(new AppPreferences(this).getString(AppConstants.PREF_KEY_USERNAME, ""));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getPackageVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
