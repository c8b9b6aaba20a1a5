/*
 * Checks that the manifest's launcher is LoginActivity and that, once started, its version label
 * reads the expected text.
 */
package com.ixrara;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ixrara.views.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import salesorder.PadminiSales.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFromManifestIsLoginWithVersion() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent carries only a component name, so the test compares class names.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity from create through resume, so the label has been filled in
        // before it is read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals("App Version 39", ((TextView) login.findViewById(R.id.txtAppVersion)).getText().toString());
    }
}
