/*
 * Login reply read by Gson from the JSON keys status, message and modify_access; it has getters
 * only.
 */
package com.ixrara.entity;

public class LoginResponse {

    private boolean status;
    private String message;
    private boolean modify_access;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isModify_access() {
        return modify_access;
    }
}
