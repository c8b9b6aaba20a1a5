/*
 * Four typed entry points share one Gson parse. Keys missing from the JSON leave the defaults, so
 * {"status":true} gives a null message.
 */
package com.ixrara.util;

import com.google.gson.Gson;
import com.ixrara.entity.LoginResponse;
import com.ixrara.entity.ServerResponse;
import com.ixrara.entity.gson.ImportedData;
import com.ixrara.entity.gson.SyncResponseData;

/**
 * Reads the server's JSON replies. Each method gives null for a null or unparsable reply.
 */
public class ResponseParser {

    public static LoginResponse parseResponseLogin(String response) {
        return parse(response, LoginResponse.class);
    }

    public static ServerResponse parseResponse(String response) {
        return parse(response, ServerResponse.class);
    }

    public static ImportedData parseImportDataResponse(String response) {
        return parse(response, ImportedData.class);
    }

    public static SyncResponseData parseSyncDataResponse(String response) {
        return parse(response, SyncResponseData.class);
    }

    private static <T> T parse(String response, Class<T> type) {
        try {
            // Gson returns null for null or empty input; malformed JSON, or JSON of the wrong
            // shape, throws and lands in the catch.
            return new Gson().fromJson(response, type);
        } catch (Exception e) {
            // The stack trace is printed, and the caller only sees null.
            e.printStackTrace();
            return null;
        }
    }
}
