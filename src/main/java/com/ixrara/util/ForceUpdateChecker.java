/*
 * Used by chaining: with(context), then onUpdateNeeded(listener), then check(). check reads the
 * values Remote Config already holds and does not fetch; a missing required flag reads as false,
 * so nothing happens.
 */
package com.ixrara.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Reads the remote config and tells the listener when an update is required and the running
 * version is not the current one.
 */
public class ForceUpdateChecker {

    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    /**
     * This is the only way to build a checker; the context is used later to read the installed
     * versionName.
     */
    public static ForceUpdateChecker with(Context context) {
        ForceUpdateChecker checker = new ForceUpdateChecker();
        checker.context = context;
        return checker;
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            // A plain string comparison: remote 2.1 against installed 2.0 calls the listener, and
            // so does any other mismatch. With no listener set, nothing is called.
            if (!TextUtils.equals(currentVersion, getAppVersion()) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(remoteConfig.getString(KEY_UPDATE_URL));
            }
        }
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "", which differs from any non-empty remote version.
            return "";
        }
    }
}
