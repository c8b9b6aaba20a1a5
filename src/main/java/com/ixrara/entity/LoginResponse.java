package com.ixrara.entity;

public class LoginResponse {

    private boolean status;
    private String message;
    private boolean modify_access;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isModify_access() {
        return modify_access;
    }

    public void setModify_access(boolean modify_access) {
        this.modify_access = modify_access;
    }
}
