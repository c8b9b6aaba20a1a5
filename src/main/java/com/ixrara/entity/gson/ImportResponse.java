/*
 * Reply read by Gson that carries trans_id, status and message from same-named JSON keys; it is
 * read-only.
 */
package com.ixrara.entity.gson;

public class ImportResponse {

    private String trans_id;
    private boolean status;
    private String message;

    public String getTrans_id() {
        return trans_id;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
