/*
 * Captures a party's GPS position together with contact details and posts them to the server.
 * onCreate takes the selected MasterRoute from the intent, shows its party name and subscribes
 * this activity to both GPS and network location updates. onLocationChanged accepts the first fix
 * that is accurate to 30 metres or less: it stores the coordinates, turns the field green and
 * stops updates. Coarser fixes turn the field orange and clear the stored coordinates. The save
 * button checks the contact fields and the accepted fix, then captureLocationAsyncTask posts
 * everything and, on success, returns geo_lat and geo_long to the caller with RESULT_OK.
 */
package com.ixrara.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.ixrara.BaseActivity;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.LoginResponse;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.network.WSClient;
import com.ixrara.storage.AppPreferences;
import com.ixrara.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import salesorder.PadminiSales.R;
import salesorder.PadminiSales.databinding.ActivityPartyGpslocationBinding;

public class PartyGPSLocationActivity extends BaseActivity implements LocationListener {

    ActivityPartyGpslocationBinding binding;
    private LocationManager locationManager;
    MasterRoute selectedRouteItem;
    /**
     * Set only by an accepted fix and checked by the save button, which refuses to post without
     * it.
     */
    boolean gotLocation = false;
    Location finalLocation;
    /**
     * Zero until a fix within 30 metres is accepted, and reset to zero by any coarser fix before
     * that.
     */
    double gpslat = 0, gpslong = 0;
    int accuracy = 0;
    String party_name, party_code;
    String contact_person, contact_number_1, contact_number_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPartyGpslocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must supply the route item under KEY_MASTER_ROUTE, since its party name
            // is used right away and its name and code are used on save.
            selectedRouteItem = intent.getParcelableExtra(AppConstants.KEY_MASTER_ROUTE);
        }
        binding.txtPartyName.setText(selectedRouteItem.getParty_name());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With minTime 0 and minDistance 1, updates arrive as often as the provider gives them
        // whenever the position moves by at least a metre. Both providers feed the same
        // onLocationChanged, so whichever first meets the accuracy limit supplies the stored fix.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 1, PartyGPSLocationActivity.this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 1, PartyGPSLocationActivity.this);
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                party_name = selectedRouteItem.getParty_name();
                party_code = selectedRouteItem.getParty_code();
                // The field values are copied into activity fields here because the background
                // task reads them from those fields rather than from the views.
                contact_person = binding.tbContactName.getText().toString();
                contact_number_1 = binding.tbContactNumber1.getText().toString();
                contact_number_2 = binding.tbContactNumber2.getText().toString();
                // The contact person and first number are required. The second number may be empty
                // and is then sent as an empty string.
                if(contact_person.equals("")) {
                    CommonUtils.showErrorDialog(activity, "Enter Contact Person Name.");
                    return;
                }
                if(contact_number_1.equals("")) {
                    CommonUtils.showErrorDialog(activity, "Enter Contact Number 1.");
                    return;
                }

                // Saving is blocked until a fix has been accepted, so the cleared zero coordinates
                // are not posted.
                if (!gotLocation) {
                    CommonUtils.showErrorDialog(activity, "Please wait till background turns Green.");
                    return;
                }
                new captureLocationAsyncTask().execute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a screen left before an accepted fix stops listening too
        locationManager.removeUpdates(PartyGPSLocationActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home (up) button finishes the screen, but true is returned for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // getAccuracy returns metres as a float, and the cast truncates it, so 30.9 becomes 30 and
        // is accepted.
        accuracy = (int) location.getAccuracy();
        // Accept the fix only once it is accurate to within 30 metres
        if (accuracy <= 30) {
            gotLocation = true;
            finalLocation = location;
            gpslat = finalLocation.getLatitude();
            gpslong = finalLocation.getLongitude();
            binding.tbGPSLocation.setText(finalLocation.getLatitude() + "," + finalLocation.getLongitude());
            binding.tbGPSLocation.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
            // Updates stop after the first accepted fix, so the shown coordinates stay put and
            // later readings cannot turn the field orange again.
            locationManager.removeUpdates(PartyGPSLocationActivity.this);
        } else {
            gotLocation = false;
            // A coarse fix still shows its coordinates on screen but clears the stored ones, so
            // saving stays blocked until a good fix arrives.
            gpslat = gpslong = 0;
            binding.tbGPSLocation.setText(location.getLatitude() + "," + location.getLongitude());
            binding.tbGPSLocation.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_light));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Posts the capture to AppConstants.API_CAPTURE_GPS in the background and reports the outcome
     * to the user.
     */
    private class captureLocationAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonUtils.showProgressBar(activity, activity.getResources().getString(R.string.title_logging_in), activity.getResources().getString(R.string.msg_please_wait), false);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays null if any step throws, and onPostExecute then shows the server response
            // error.
            String response = null;
            try {
                AppPreferences appPreferences = new AppPreferences(activity);
                WSClient wsClient = new WSClient(activity, true, true);
                // The initial capacity of 2 is only a hint; the list grows to hold all nine pairs.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("ledger_name", party_name));
                nameValuePairs.add(new BasicNameValuePair("ledger_code", party_code));
                nameValuePairs.add(new BasicNameValuePair("contact_person", contact_person));
                nameValuePairs.add(new BasicNameValuePair("contact_number_1", contact_number_1));
                nameValuePairs.add(new BasicNameValuePair("contact_number_2", contact_number_2));
                nameValuePairs.add(new BasicNameValuePair("geo_lat", String.valueOf(gpslat)));
                nameValuePairs.add(new BasicNameValuePair("geo_long", String.valueOf(gpslong)));
                nameValuePairs.add(new BasicNameValuePair("gps_accuracy", String.valueOf(accuracy)));
                // An empty string is sent when no username is stored in preferences.
                nameValuePairs.add(new BasicNameValuePair("user_id", appPreferences.getString(AppConstants.PREF_KEY_USERNAME, "")));
                response = wsClient.postData(AppConstants.API_CAPTURE_GPS, nameValuePairs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            // Gson returns null for a null response string, which leads to the Server Response
            // Error branch.
            LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
            if (loginResponse != null) {
                // Only a true status counts as success. Otherwise the server's message is shown
                // and the screen stays open for another try.
                if (loginResponse.isStatus()) {
                    final SweetAlertDialog dlg = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                    dlg.setCancelable(false);
                    dlg.setTitleText("Success").setContentText("Success. Party Location Captured.")
                            .setConfirmText("Ok").setCustomImage(activity.getResources().getDrawable(R.drawable.ic_baseline_add_location_alt_24))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            sDialog.dismissWithAnimation();
                                            // The caller receives the accepted coordinates as
                                            // strings under geo_lat and geo_long, along with
                                            // RESULT_OK.
                                            Intent resultIntent = new Intent();
                                            resultIntent.putExtra("geo_lat", String.valueOf(gpslat));
                                            resultIntent.putExtra("geo_long", String.valueOf(gpslong));
                                            setResult(RESULT_OK, resultIntent);
                                            finish();
                                        }
                                    });
                                }
                            }).show();
                } else {
                    CommonUtils.showErrorDialog(activity, loginResponse.getMessage());
                }
            } else {
                CommonUtils.showErrorDialog(activity, "Server Response Error");
            }
        }
    }
}
