/*
 * Lazily created singleton. GetInstance is synchronized, so threads that first call it at the same
 * time still share one instance; userId stays null until it is set.
 */
package com.ixrara.util;

/**
 * Process-wide holder of the logged-in user's id.
 */
public class AppConst {

    private static AppConst instance;
    private String userId;

    public static synchronized AppConst GetInstance() {
        if (instance == null) {
            instance = new AppConst();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
