/*
 * Status-and-message reply read by Gson; absent keys leave false and null, which toString shows as
 * they are.
 */
package com.ixrara.entity;

public class ServerResponse {

    private boolean status;
    private String message;

    @Override
    public String toString() {
        return "ServerResponse [status=" + status + ", message=" + message + "]";
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
