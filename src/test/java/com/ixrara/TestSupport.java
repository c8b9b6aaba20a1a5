package com.ixrara;

import com.ixrara.storage.DBHelper;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new application and data folder, but static singletons outlive
 * a test: the shared DBHelper is dropped here so each test opens its own database.
 */
public class TestSupport {

    public static void reset() throws Exception {
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
