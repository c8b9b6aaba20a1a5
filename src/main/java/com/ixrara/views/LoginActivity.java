/*
 * Signs a user in and keeps them signed in across launches. If the stored login flag is set, the
 * user goes straight to the dashboard; otherwise doLogin checks that both fields are non-empty and
 * that the device is online. It then either sends one fixed credential pair to SettingsActivity,
 * or hashes the password with Security.encryptMD5 and posts it to the login API in LoginAsyncTask.
 * On success, onPostExecute saves the credentials, the login flag and the modify-access right in
 * AppPreferences, subscribes to a messaging topic named after the user, and opens the dashboard.
 * Each onResume runs ForceUpdateChecker, which calls onUpdateNeeded to show a store-update dialog.
 */
package com.ixrara.views;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixrara.App;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.LoginResponse;
import com.ixrara.network.Connectivity;
import com.ixrara.network.WSClient;
import com.ixrara.security.Security;
import com.ixrara.storage.AppPreferences;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;
import com.ixrara.util.ForceUpdateChecker;
import com.ixrara.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import salesorder.PadminiSales.R;

public class LoginActivity extends Activity implements ForceUpdateChecker.OnUpdateNeededListener {
    private static final String TAG = LoginActivity.class.getSimpleName();

    private EditText editTextUserName;
    private EditText editTextPassword;
    private Button btnLogin;
    private LoginActivity loginActivity;
    TextView txtAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = LoginActivity.this;

        // finish() only schedules closing, so initUI and the permission request below still run
        // even for a user who is already logged in.
        if (CommonUtils.isUserLoggedIn(this)) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
        initUI();
        requestForPermissions(); //request for permission in case permission is denied
    }

    /**
     * Assign values, listeners, cast views, etc.
     */
    private void initUI() {
        editTextUserName = findViewById(R.id.editTextUserName);
        editTextPassword = findViewById(R.id.editTextPassword);
        btnLogin = findViewById(R.id.btnLogin);
        txtAppVersion = findViewById(R.id.txtAppVersion);
        // The label shows the package version code from App, not the version name.
        txtAppVersion.setText("App Version "+ App.getPackageVersionCode());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
    }

    /**
     * This method call API to login user at server.
     */
    private void doLogin() {
        String userName = editTextUserName.getText().toString();
        String password = editTextPassword.getText().toString();

        // Checks run in this order: empty fields first, then connectivity, then the admin check,
        // so even the admin path requires a network connection.
        if (isValidUser(userName, password)) {

            if (Connectivity.isConnected(LoginActivity.this)) {

                // The admin check compares the plain password before any hashing. The user name
                // ignores case, so "ADMIN" matches, but the password must match exactly.
                if (isAdminUser(userName, password)) {

                    Intent intent = new Intent(LoginActivity.this, SettingsActivity.class);
                    intent.putExtra(AppConstants.KEY_USERNAME, userName);
                    // SettingsActivity receives the hashed password, not the typed one.
                    intent.putExtra(AppConstants.KEY_PASSWORD, Security.encryptMD5(password));
                    startActivity(intent);
                    finish();
                } else {
                    // The hash, not the typed text, is what goes to the server and what is later
                    // saved in preferences.
                    password = Security.encryptMD5(password);
                    new LoginAsyncTask(userName, password).execute();
                }
            } else {
                CommonUtils.showErrorDialog(this, getResources().getString(R.string.msg_no_internet_connection));
            }
        } else {
            CommonUtils.showAlertDialog(LoginActivity.this,
                    getResources().getString(R.string.error),
                    getResources().getString(R.string.msg_user_pass_incorrect));
        }
    }

    //check whether the administrator credentials were entered
    private boolean isAdminUser(String userName, String password) {

        if (userName.equalsIgnoreCase("admin") && password.equals("SalesOrderAD")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check username and password is a empty string or null
     *
     * @param username
     * @param password
     * @return true if valid False otherwise.
     */
    private boolean isValidUser(String username, String password) {
        // Returns true only when both values are non-null and non-empty. A value of " " counts as
        // valid here.
        return !(username == null || username.isEmpty())
                && !(password == null || password.isEmpty());
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        // The dialog cannot be dismissed by back or an outside tap, so the only way forward is the
        // Update button.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setTitleText("App Update Available");
        sweetAlertDialog.setContentText("\nPlease, update app to the latest version available from Google Play Store.");
        sweetAlertDialog.setConfirmText("Update");
        sweetAlertDialog.setCustomImage(getResources().getDrawable(R.drawable.ic_baseline_system_update_24));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Opening the store is posted to the UI thread before startActivity is called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        redirectStore(updateUrl);
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check in onResume repeats it each time the screen returns to the foreground,
        // including after the user comes back from the store.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();
    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        // FLAG_ACTIVITY_NEW_TASK opens the store link in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //AsyncTask for Login
    private class LoginAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * These fields hold the user name and the already-hashed password; onPostExecute later
         * saves both exactly as held here.
         */
        private String username;
        private String password;
        private ProgressDialog progressDialog;

        public LoginAsyncTask(String userName, String password) {
            this.username = userName;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(
                    LoginActivity.this,
                    getResources().getString(R.string.title_logging_in),
                    getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected String doInBackground(Void... strings) {
            // The response stays null if the request throws, and onPostExecute receives that null.
            String response = null;
            try {
                WSClient wsClient = new WSClient(LoginActivity.this, true, true);
                // The request carries exactly two parameters, user_id and password, posted to
                // AppConstants.API_LOGIN.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("user_id", this.username)); // add parameter
                nameValuePairs.add(new BasicNameValuePair("password", this.password)); //add parameter
                response = wsClient.postData(AppConstants.API_LOGIN, nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The progress dialog is dismissed before parsing, so it closes on every outcome:
            // success, rejection or no response.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // A null parse result, for example after a failed request, falls through to the
            // generic login error alert below.
            LoginResponse loginResponse = ResponseParser.parseResponseLogin(response);
            if (loginResponse != null) {
                AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                //Success
                if (loginResponse.isStatus()) {
                    try {
                        // Subscribing to a topic named after the user lets messages be sent to
                        // that user. Any exception is swallowed, so a messaging failure never
                        // blocks login.
                        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                        firebaseMessaging.subscribeToTopic(username);
                    } catch (Exception ex) {
                    }

                    appPreferences.putString(AppConstants.PREF_KEY_USERNAME, username);
                    appPreferences.putString(AppConstants.PREF_KEY_PASSWORD, password);
                    // This flag is what CommonUtils.isUserLoggedIn relies on, letting onCreate
                    // skip this screen on the next launch.
                    appPreferences.putBoolean(AppConstants.PREF_KEY_IS_LOGGED_IN, true);

                    //set user modify access rights
                    appPreferences.putBoolean(AppConstants.PREF_KEY_ORDER_MODIFY_ACCESS, loginResponse.isModify_access());

                    //store user id in constants.
                    AppConst.GetInstance().setUserId(username);

                    // Once the session is stored, the dashboard opens and this screen finishes, so
                    // back does not return to the login form.
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.success), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    finish();
                } else { //failed
                    // A rejection from the server clears the logged-in flag, so a failed attempt
                    // also ends any earlier session.
                    appPreferences.putBoolean(AppConstants.PREF_KEY_IS_LOGGED_IN, false);
                    // The server's own message is shown, so its wording controls what the user
                    // sees on rejection.
                    CommonUtils.showErrorDialog(LoginActivity.this, loginResponse.getMessage());
                }
            } else { //failure
                CommonUtils.showAlertDialog(LoginActivity.this,
                        getResources().getString(R.string.error),
                        getResources().getString(R.string.error_login));
            }
        }
    }

    /**
     * INTERNET is a normal permission granted at install, so only the two storage permissions can
     * trigger a prompt.
     */
    String[] appPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };

    void requestForPermissions() {
        // Both callbacks are empty: the prompt is shown, but the result is ignored and login
        // continues whether or not permissions are granted.
        Dexter.withContext(this)
                .withPermissions(appPermissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                    }
                }).check();

    }
}
