/*
 * Records a "no order" visit for the party on the route passed in, together with a reason chosen
 * from a fixed list and a location fix. onCreate reads the MasterRoute extra, builds the screen,
 * makes one transaction id and registers this activity for GPS and network location updates.
 * onLocationChanged fills gotLocation, gpslat, gpslong and accuracy, and the save button reads
 * them. Saving needs both a chosen reason and an accepted fix; it then writes one TransMain row
 * through TransMainDAO and returns RESULT_OK to the caller.
 */
package com.ixrara.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import salesorder.PadminiSales.R;

public class NoResponseActivity extends Activity implements LocationListener {

    private static final String TAG = "NoResponseActivity";

    /**
     * Read from the intent extra; initUI dereferences it at once, so the caller must supply
     * KEY_MASTER_ROUTE or the screen fails to start.
     */
    private MasterRoute selectedRoute;
    private Button btnSave;
    private TextView txtPartyName;
    /**
     * Created once in onCreate, so the row saved from this screen instance always carries this id.
     */
    private String transId;
    private Spinner spinnerNoResponse;
    private ArrayAdapter<String> spinnerNoResponseAdapter;

    Location finalLocation;
    /**
     * Becomes true only for a reading of 50 metres or better; the save button will not save while
     * it is false.
     */
    boolean gotLocation = false;
    private LocationManager locationManager;
    private String provider;

    /**
     * Coordinates of the accepted reading; a coarser reading sets them back to 0.
     */
    double gpslat = 0.0;
    double gpslong = 0.0;
    /**
     * Truncated accuracy in metres of the latest reading, whether accepted or not.
     */
    int accuracy = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_response);

        Intent intent = getIntent();
        if (intent != null) {
            selectedRoute = intent.getParcelableExtra(AppConstants.KEY_MASTER_ROUTE);
        }

        // initUI runs first so txtPartyName is assigned before any location callback colours it.
        this.initUI();

        transId = CommonUtils.getUniqueID(this);

        //Get GPS Location
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and one metre minimum distance; both providers feed the same listener,
        // so whichever first reports a fine enough reading wins.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 1, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 1, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a screen left before an accepted fix stops listening too
        locationManager.removeUpdates(this);
    }

    private void initUI() {
        txtPartyName = findViewById(R.id.txtPartyName);
        txtPartyName.setText(selectedRoute.getParty_name());

        spinnerNoResponse = findViewById(R.id.spinnerNoResponse);
        List<String> list = new ArrayList<String>();
        // Placeholder entry; the save handler compares against this exact text, so changing it
        // means changing that check too.
        list.add("Select");
        list.add("Shop Closed.");
        list.add("No Requirement.");
        list.add("Owner Not In Shop.");
        list.add("Previous Outstanding not clear.");
        list.add("Some Dispute.");
        spinnerNoResponseAdapter = new ArrayAdapter<>(NoResponseActivity.this
                , R.layout.spinner_item, list);
        spinnerNoResponseAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerNoResponse.setAdapter(spinnerNoResponseAdapter);

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String selectedReason = (String) spinnerNoResponse.getSelectedItem();
                if (selectedReason.equals("Select")) {
                    CommonUtils.showErrorDialog(NoResponseActivity.this, "Please select 'Reason' before saving order!");
                    return;
                } else if (!gotLocation) {
                    // The dialog only informs and dismisses without saving; the user taps save
                    // again once the name turns green.
                    SweetAlertDialog locationDialog = new SweetAlertDialog(NoResponseActivity.this,
                            SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                    locationDialog.setCancelable(false);
                    locationDialog
                            .setTitleText("Location")
                            .setContentText("Please wait till background turns Green.")
                            .setConfirmText("Wait for Location")
                            .setCustomImage(getResources().getDrawable(R.drawable.ic_baseline_add_location_alt_24))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    Log.d(TAG, "selectedReason " + selectedReason);
                    saveNoOrderResponse(selectedReason);
                }
            }
        });
    }

    /**
     * Builds the no-order record with the chosen text as the response; timestamp and visited date
     * are taken at save time, not when the screen opened.
     */
    private void saveNoOrderResponse(String reason) {
        TransMain transMain = new TransMain();
        transMain.setTrans_id(transId);
        transMain.setParty_code(selectedRoute.getParty_code());
        transMain.setResponse_type(AppConstants.PARTY_RESP_NO_ORDER);
        transMain.setResponse(reason);
        transMain.setTime_stamp(CommonUtils.getTimestamp());
        transMain.setVisited_date(CommonUtils.getDate());
        transMain.setUser_id(AppConst.GetInstance().getUserId());
        transMain.setGeoLat(gpslat);
        transMain.setGeoLong(gpslong);
        transMain.setGeoAccuracy(accuracy);
        TransMainDAO transMainDAO = new TransMainDAO(this);
        long id = transMainDAO.save(transMain);
        Log.d(TAG, "transMainDAO.save(transMain) ID " + id);

        Toast.makeText(getApplicationContext(), "Your Location is - \nLat: " + gpslat + "\nLong: " + gpslong + "\nAccuracy: " + accuracy, Toast.LENGTH_LONG).show();

        Toast.makeText(NoResponseActivity.this, "Reason Saved!"
                , Toast.LENGTH_SHORT).show();

        // The KEY_IS_NO_RESP_SAVED flag in the result tells the caller that a reason was stored
        // before this screen closes.
        Intent intent = new Intent();
        intent.putExtra(AppConstants.KEY_IS_NO_RESP_SAVED, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The int cast truncates, so a reading of 50.9 m becomes 50 and passes the test below.
        accuracy = (int) location.getAccuracy();
        if (accuracy <= 50) {
            gotLocation = true;
            finalLocation = location;
            gpslat = location.getLatitude();
            gpslong = finalLocation.getLongitude();
            txtPartyName.setBackgroundColor(getResources().getColor(android.R.color.holo_green_light));
            // Removing the listener stops both providers, so the accepted coordinates stay as they
            // are until save.
            locationManager.removeUpdates(this);
        } else {
            gotLocation = false;
            gpslat = 0;
            gpslong = 0;
            txtPartyName.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_light));
        }
    }
}
