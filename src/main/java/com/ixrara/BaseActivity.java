package com.ixrara;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens that show dialogs from callbacks: keeps the activity in {@code activity}.
 */
public class BaseActivity extends Activity {

    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }
}
