/*
 * Home screen for a field sales user: it shows today's call summary, opens the feature screens,
 * and runs manual import and export against the server. onCreate binds the views and arms two
 * repeating wake-up broadcasts, one for data sync and one for location sync, then starts the sync
 * service once. Each onResume checks for a forced update, then insists on GPS and the fine
 * location permission through dialogs that cannot be cancelled. Import downloads all master data,
 * clears the local tables and refills them through the DAOs. Export posts each unexported
 * transaction and new customer one request at a time and marks a row exported only when the server
 * reports success.
 */
package com.ixrara.views;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrara.App;
import com.ixrara.constant.AppConstants;
import com.ixrara.BaseActivity;
import com.ixrara.entity.ServerResponse;
import com.ixrara.entity.Summary;
import com.ixrara.entity.gson.CustomerOutstanding;
import com.ixrara.entity.gson.CustomerOutstandingSub;
import com.ixrara.entity.gson.ImportedData;
import com.ixrara.entity.gson.MasterDiscount;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterItemGroup;
import com.ixrara.entity.gson.MasterParty;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.entity.gson.Transaction;
import com.ixrara.locationmanager.StartLocationServiceReceiver;
import com.ixrara.network.Connectivity;
import com.ixrara.network.WSClient;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.DBHelper;
import com.ixrara.storage.dao.CustomerOutstandingDAO;
import com.ixrara.storage.dao.MasterDiscountDAO;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterItemGroupDAO;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.storage.dao.MasterRouteDAO;
import com.ixrara.storage.dao.TransInventoryDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.syncadapter.SalesDataSyncService;
import com.ixrara.syncadapter.StartServiceReceiver;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;
import com.ixrara.util.ForceUpdateChecker;
import com.ixrara.util.ResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import salesorder.PadminiSales.R;

public class DashboardActivity extends BaseActivity implements ForceUpdateChecker.OnUpdateNeededListener{

    /**
     * gpsActive is refreshed in onResume and onRequestPermissionsResult; showPerms starts true and
     * is not changed in this class, so whether the permission prompt appears depends only on
     * checkPermissions.
     */
    boolean gpsActive, showPerms = true;
	private static final String TAG = "DashboardActivity";

    ContentResolver mResolver;
	private LinearLayout llRoute;
	private LinearLayout llPriceList;
	private LinearLayout llSavedOrder;
	private LinearLayout llCatalouge;
	private LinearLayout llOutstanding;
	private LinearLayout llImport;
	private LinearLayout llExport;
	private LinearLayout llNewCust;
	private TextView txtWelcomeUser;
	private DonutProgress donutProgress;
	private TextView txtTotalCalls;
	private TextView txtProdCalls;
	private TextView txtAvgBillAmt;
	private TextView txtTotalBillAmt;
	private GoogleApiClient googleApiClient;
	TextView txtAppVersion;
    /**
     * Request code that onActivityResult matches; a cancelled result for it closes the dashboard.
     */
    static final int REQUEST_LOCATION = 199;
    /**
     * Created during construction on the main thread, so runnables posted to it from the import
     * task run on the main looper, not on the background thread.
     */
    private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		// Views must be bound here, before onStart fills the summary texts.
		initUI();

        // Runs on every creation of the activity; both methods rebuild the same PendingIntents,
        // and AlarmManager replaces an alarm set with an equal PendingIntent instead of adding a
        // second one.
        scheduleAlarmForDataSync();
        scheduleAlarmForGPSSync();
	}
    @Override
    protected void onResume() {
        super.onResume();
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch() only starts an asynchronous download; it does not activate the fetched values
        // itself.
        mFirebaseRemoteConfig.fetch();

        // When an update is required the checker calls onUpdateNeeded on this activity, which is
        // passed as the listener.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so network-based location alone still triggers the dialog
        // below.
        gpsActive = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The dialog cannot be cancelled, and because onResume runs again when the user returns
        // from Settings, the check repeats until GPS is on.
        if(!gpsActive) {
            final SweetAlertDialog dlg  = new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            dlg.setCancelable(false);
            dlg.setTitleText("Enable GPS").setContentText("Please start your phone's GPS / Location Service.")
                    .setConfirmText("Start GPS")
                    .setCustomImage(getResources().getDrawable(R.drawable.ic_baseline_location_off_24))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sDialog.dismissWithAnimation();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                        }
                    })
                    .show();
        } else {
            // Permission is checked only once GPS is on, so each resume shows at most one of the
            // two dialogs.
            if (!checkPermissions() && showPerms) {
                askLocationPermission();
            }
        }
    }
    @Override
    public void onUpdateNeeded(final String updateUrl) {
        // Not cancellable, and the confirm handler does not dismiss it, so the prompt is still
        // shown when the user comes back from the store.
        final SweetAlertDialog dlg  = new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        dlg.setCancelable(false);
        dlg.setTitleText("App Update Available")
                .setContentText("\nPlease, update app to the latest version available from Google Play Store.")
                .setConfirmText("Update")
                .setCustomImage(getResources().getDrawable(R.drawable.ic_baseline_system_update_24))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                redirectStore(updateUrl);
                            }
                        });
                    }
                })
                .show();
    }
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets the store or browser open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Arms a wake-up broadcast to StartServiceReceiver starting now and repeating every
     * SYNC_REPEAT_TIME, then starts SalesDataSyncService directly so a sync begins at once rather
     * than when the inexact first alarm is delivered.
     */
    public void scheduleAlarmForDataSync(){
        long baseTime = System.currentTimeMillis();
        Intent dailyUpdater = new Intent(getApplicationContext(), StartServiceReceiver.class);
        // Request code 12345 with this explicit intent identifies the alarm; another code would
        // create a separate PendingIntent and a second alarm. FLAG_MUTABLE supplies the explicit
        // mutability flag Android 12 and later demand.
        PendingIntent recurringUpdate = PendingIntent.getBroadcast(this, 12345, dailyUpdater, PendingIntent.FLAG_MUTABLE);

        // Schedule the alarm!
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Inexact repeating lets the system batch deliveries, so intervals may drift; RTC_WAKEUP
        // uses wall-clock time and wakes the device.
        alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                baseTime,
                AppConstants.SYNC_REPEAT_TIME,
                recurringUpdate);

        Intent service = new Intent(this, SalesDataSyncService.class);
        // Started while the activity is in the foreground, where background service-start limits
        // do not apply.
        startService(service);
    }
    /**
     * Same pattern as data sync, but for StartLocationServiceReceiver with its own request code
     * and GPS_SYNC_REPEAT_TIME; no service is started directly here.
     */
    public void scheduleAlarmForGPSSync(){
        Log.v(TAG, "Inside schedule alarm for gps");
        long baseTime = System.currentTimeMillis();
        Intent gpsLocIntent = new Intent(getApplicationContext(), StartLocationServiceReceiver.class);
        PendingIntent gpsListenerPendingIntent = PendingIntent.getBroadcast(this, StartLocationServiceReceiver.REQUEST_CODE, gpsLocIntent, PendingIntent.FLAG_MUTABLE);

        // Schedule the alarm!
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                baseTime,
                AppConstants.GPS_SYNC_REPEAT_TIME,
                gpsListenerPendingIntent);
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Rereads the summary each time the dashboard becomes visible, so counts update after
		// returning from any screen it opened.
		try {
            MasterRouteDAO dao = new MasterRouteDAO(this);
            Summary summary = dao.getSummary(CommonUtils.getDay(), CommonUtils.getDate());
            // A null summary returns early and leaves the texts as they were.
            if(summary == null) return;
			txtTotalCalls.setText("Total Calls: "+summary.getTotalCompletedCase()+"/"+summary.getTotalCase());
			txtProdCalls.setText("No. of Productive Calls: "+summary.getProductiveCase());
			txtAvgBillAmt.setText("Avg. Bill Amount: "+getString(R.string.rs)+" "+summary.getAvgBillAmt());
			txtTotalBillAmt.setText("Day total Bill Amount: "+getString(R.string.rs)+" "+summary.getTotalBillAmt());
			// Completed share of today's calls in percent, e.g. 3 of 8 gives 37.5, shown as 37
			// after the int cast. With zero total calls 0/0.0 is NaN, which casts to 0.
			double per = (summary.getTotalCompletedCase()/(double)summary.getTotalCase()*100.00);
			try {
				// A 0 to 100 scale lets the percent map straight onto the donut.
				donutProgress.setMax(100);
				donutProgress.setProgress((int) per);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void initUI() {
        txtWelcomeUser = findViewById(R.id.txtWelcomeUser);
        donutProgress = findViewById(R.id.donut_progress);
        txtTotalCalls = findViewById(R.id.txtTotalCalls);
        txtProdCalls = findViewById(R.id.txtProdCalls);
        txtAvgBillAmt = findViewById(R.id.txtAvgBillAmt);
        txtTotalBillAmt = findViewById(R.id.txtTotalBillAmt);

        llRoute = findViewById(R.id.llRoute);
        llRoute.setOnClickListener(clickListener);
        llPriceList = findViewById(R.id.llPriceList);
        llPriceList.setOnClickListener(clickListener);
        llSavedOrder = findViewById(R.id.llSavedOrder);
        llSavedOrder.setOnClickListener(clickListener);
        llCatalouge = findViewById(R.id.llCatalouge);
        llCatalouge.setOnClickListener(clickListener);
        llImport = findViewById(R.id.llImport);
        llImport.setOnClickListener(clickListener);
        llExport = findViewById(R.id.llExport);
        llExport.setOnClickListener(clickListener);
        llNewCust = findViewById(R.id.llNewCust);
        llNewCust.setOnClickListener(clickListener);
        llOutstanding = findViewById(R.id.llOutstanding);
        llOutstanding.setOnClickListener(clickListener);
        txtAppVersion = findViewById(R.id.txtAppVersion);

        txtAppVersion.setText("App Version "+App.getPackageVersionCode());
        AppPreferences pref = new AppPreferences(this);
        // Copies the stored username into the AppConst singleton; an unset preference gives an
        // empty id and a bare "Welcome, " greeting.
        AppConst.GetInstance().setUserId(pref.getString(AppConstants.PREF_KEY_USERNAME, ""));
        txtWelcomeUser.setText("Welcome, "+AppConst.GetInstance().getUserId());
    }

    private void turnGPSOn() {
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (!provider.contains("gps")) { //if gps is disabled
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }
    private void enableLoc() {
        if(googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(DashboardActivity.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == RESULT_CANCELED) {
                // if GPS is not turned on then exit the application
                finish();
            }
        }
    }
	/**
	 * One listener shared by all dashboard tiles, dispatching on view id; import and export are
	 * gated on connectivity here, and the called methods check it again.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if(viewId == R.id.llRoute) {
				Intent intent = new Intent(DashboardActivity.this, RouteActivity.class);
				startActivity(intent);
			} else if(viewId == R.id.llPriceList) {
			    Intent intent = new Intent(DashboardActivity.this, PriceListActivity.class);
			    startActivity(intent);
            } else if(viewId == R.id.llSavedOrder) {
                Intent intent = new Intent(DashboardActivity.this, SavedOrderActivity.class);
                startActivity(intent);
            } else if(viewId == R.id.llCatalouge) {
                Intent intent = new Intent(DashboardActivity.this, CatalogueActivity.class);
                startActivity(intent);
            } else if(viewId == R.id.llImport) {
				boolean isConnected = Connectivity.isConnected(DashboardActivity.this);
				if(isConnected) {
					importData();
				} else {
					CommonUtils.showErrorDialog(DashboardActivity.this, "No Internet Connectivity.");
				}
			} else if(viewId == R.id.llExport) {
				boolean isConnected = Connectivity.isConnected(DashboardActivity.this);
				if(isConnected) {
					exportData();
				} else {
					CommonUtils.showErrorDialog(DashboardActivity.this, "No Internet Connectivity.");
				}
			} else if(viewId == R.id.llNewCust) {
				Intent intent = new Intent(DashboardActivity.this, CustomerRegistrationActivity.class);
				startActivity(intent);
			} else if(viewId == R.id.llOutstanding) {
                Intent intent = new Intent(DashboardActivity.this, OutstandingActivityHome .class);
                startActivity(intent);
            }
			
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dashboard, menu);
		return true;
	}
	/**
	 * Starts an export only when the DAO counts show at least one unexported transaction or
	 * customer; with both counts zero or below it only shows the in-sync alert.
	 */
	private void exportData() {
		boolean isConnected = Connectivity.isConnected(DashboardActivity.this);

		if (isConnected) {
			TransMainDAO transDao = new TransMainDAO(DashboardActivity.this);
			int unsyncedTransCount = transDao.getNonExportedTransactions();
			MasterPartyDAO partyDao = new MasterPartyDAO(DashboardActivity.this);
			int unsyncedCustCount = partyDao.getNonExportedParty();

			if (unsyncedTransCount <= 0 && unsyncedCustCount <= 0) {
				CommonUtils.showAlertDialog(DashboardActivity.this, "Export", "Everything is in synced with the server!");
			} else {
				AppPreferences appPrefs = new AppPreferences(
						DashboardActivity.this);
				// Credentials come from preferences with null defaults and are sent with every
				// export post.
				String username = appPrefs.getString(
						AppConstants.PREF_KEY_USERNAME, null);
				String password = appPrefs.getString(
						AppConstants.PREF_KEY_PASSWORD, null);

				new ExportAsyncTask(username, password).execute();
			}
		} else {
			CommonUtils.showErrorDialog(DashboardActivity.this, getResources()
					.getString(R.string.msg_no_internet_connection));
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Logout first unsubscribes from the messaging topic named after the username; any
		// exception there is swallowed so the session is still cleared and the screen finished.
		int id = item.getItemId();
		
		if (id == R.id.action_logout) {
            /* Unsubscribe from a user/agent topic */
			try {
				AppPreferences pref = new AppPreferences(this);
				String userId = pref.getString(AppConstants.PREF_KEY_USERNAME, null);
				FirebaseMessaging.getInstance().unsubscribeFromTopic(userId);
			} catch (Exception ignored) {}

			CommonUtils.logOutUser(this);
			finish();
			return true;
		} else if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutApp.class);
            startActivity(intent);
            return true;
        }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads stored credentials and runs the import in the background; without a connection it
	 * shows the no-internet message instead.
	 */
	private void importData() {
		boolean isConnected = Connectivity.isConnected(DashboardActivity.this);
		
		if (isConnected) {
			AppPreferences appPrefs = new AppPreferences(DashboardActivity.this);
			String username = appPrefs.getString(AppConstants.PREF_KEY_USERNAME, null);
			String password = appPrefs.getString(AppConstants.PREF_KEY_PASSWORD, null);

			new ImportDataAsync(username, password).execute();
		} else {
			CommonUtils.showErrorDialog(DashboardActivity.this, getResources().getString(R.string.msg_no_internet_connection));
		}
	}
	
	/**
	 * Downloads all master data in the background and replaces the local tables, reporting percent
	 * progress to a horizontal dialog. doInBackground returns the raw response and sets imported
	 * only after every save step; onPostExecute uses the pair to choose the message.
	 */
	private class ImportDataAsync extends AsyncTask<Void, Integer, String> {
		
		private String username, password;
		private ProgressDialog progressDialog;
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs only
		 * after doInBackground has returned.
		 */
		private boolean imported;
		
		public ImportDataAsync(String username, String password) {
			this.username = username;
			this.password = password;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DashboardActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.import_data));
			
			// Determinate bar from 0 to 100, fed by onProgressUpdate.
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// Timed ticks posted through the handler can still arrive after onPostExecute has
			// cleared the dialog, so the null check matters.
			if (progressDialog != null) {
				progressDialog.setProgress(values[0]);
			}
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			ImportedData importedData = null;

			try {
                // The bar starts at 10 before the request is sent.
                publishProgress(10);
                // Timed ticks while the blocking request runs: first after 2 s, then every second,
                // the runnable adds 10 while its count is at most 40, publishing 20, 30, 40 and
                // 50, then stops. They share the bar with the step values below, so it shows
                // whichever value was published last.
                handler.postDelayed(new Runnable() {
                    int progress = 10;
                    @Override
                    public void run() {
                        if(progress <= 40){
							progress = progress + 10;

                            publishProgress(progress);
                            handler.postDelayed(this, 1000);
                        }
                    }
                }, 2000);

				// Credentials go as a URL-encoded query string in DEFAULT_CHARSET.
				List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
				nvps.add(new BasicNameValuePair("user_id", username));
				nvps.add(new BasicNameValuePair("password", password));
				String queryStr = URLEncodedUtils.format(nvps, AppConstants.DEFAULT_CHARSET);

				WSClient wsClient = new WSClient(DashboardActivity.this, true, false);
				response = wsClient.getData(AppConstants.API_MASTERS, queryStr);
				
				Log.d(TAG, "response "+response);
				
				// A null response skips all parsing; onPostExecute then reports the server as
				// unreachable.
				if (response != null) {
					
					importedData = ResponseParser.parseImportDataResponse(response);
					
					if (importedData.isStatus()) {
						
						try {

							// App tables are cleared before refilling; if that throws, the error
							// is only logged and the saves below still run.
							DBHelper.getHelper(DashboardActivity.this).deleteAppTables();
							publishProgress(40);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Each list is saved only when present and non-empty; a missing or empty
						// list leaves that table as the clear left it, and progress still
						// advances.
						List<MasterParty> mastPartyList = importedData.getMasterParties();
						if(mastPartyList != null && mastPartyList.size() > 0) {
							MasterPartyDAO dao = new MasterPartyDAO(DashboardActivity.this);
							dao.saveAll(mastPartyList);
						}
						publishProgress(50);
						
						List<MasterRoute> mastRouteList = importedData.getMasterRoutes();
						if(mastRouteList != null && mastRouteList.size() > 0) {
							MasterRouteDAO dao = new MasterRouteDAO(DashboardActivity.this);
							dao.saveAll(mastRouteList);
						}
						publishProgress(60);
						
						List<MasterItemGroup> mastItemGroupList = importedData.getMasterItemGroups();
						if(mastItemGroupList != null && mastItemGroupList.size() > 0) {
							MasterItemGroupDAO dao = new MasterItemGroupDAO(DashboardActivity.this);
							dao.saveAll(mastItemGroupList);
						}
						publishProgress(70);
						
						List<MasterItem> mastItemList = importedData.getMasterItems();
						if(mastItemList != null && mastItemList.size() > 0) {
							MasterItemDAO dao = new MasterItemDAO(DashboardActivity.this);
							dao.saveAll(mastItemList);
						}
						publishProgress(80);
						
						// Discounts and outstanding headers share the progress step up to 90.
						List<MasterDiscount> masterDiscounts = importedData.getMasterDiscounts();
						if(masterDiscounts != null && masterDiscounts.size() > 0) {
							MasterDiscountDAO dao = new MasterDiscountDAO(DashboardActivity.this);
							dao.saveAll(masterDiscounts);
						}

						List<CustomerOutstanding> osList = importedData.getOutstanding();
						if(osList != null && osList.size() > 0) {
							Log.d(TAG, "Os Count"+importedData.getOutstanding().size());
							CustomerOutstandingDAO dao = new CustomerOutstandingDAO(DashboardActivity.this);
							dao.saveAll(osList);
						}

						publishProgress(90);
						// Sub rows go through the same CustomerOutstandingDAO, using saveAllSub.
						List<CustomerOutstandingSub> osSubList = importedData.getOutstanding_sub();
						if(osSubList != null && osSubList.size() > 0) {
							Log.d(TAG, "Os Sub Count"+importedData.getOutstanding_sub().size());
							CustomerOutstandingDAO dao = new CustomerOutstandingDAO(DashboardActivity.this);
							dao.saveAllSub(osSubList);
						}
						publishProgress(100);
						imported = true;
						
					} else {
						// Server refused: its error text is toasted from the UI thread, imported
						// stays false, and because the response is non-null onPostExecute adds the
						// generic failure dialog.
						final String error = importedData.getError();
						// Toasts must be shown from the UI thread
						DashboardActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DashboardActivity.this, "Error: " + error, Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}catch (Exception e) {
				// Any exception, including one from a save, ends the import with imported false;
				// tables already written keep what was saved.
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// Null means no reply at all; a reply with imported false covers both a server refusal
			// and an exception during parsing or saving.
			if (response == null) {
				CommonUtils.showErrorDialog(
						DashboardActivity.this, 
						DashboardActivity.this.getResources().getString(R.string.err_server_url_not_reachable));
			} else if (imported) {
				Toast.makeText(DashboardActivity.this, "Data imported successfully!", Toast.LENGTH_LONG).show();
			} else {
				CommonUtils.showErrorDialog(DashboardActivity.this, "Data import failed, please try again.");
			}
		}
	}

	/**
	 * Posts unexported transactions, then new customers, one request per record, showing "i of n"
	 * text in an indeterminate dialog. Rows are marked exported only on a success status, and the
	 * final message comes from recounting unexported rows, not from the returned response.
	 */
	private class ExportAsyncTask extends AsyncTask<Void, String, String> {

		private ProgressDialog progressDialog;
		private String username;
		private String password;

		public ExportAsyncTask(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DashboardActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.export_data));
			progressDialog.setIndeterminate(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			// Stays empty if the package lookup fails; the export still goes on with an empty
			// version field.
			String versionName = "";

			try{
				try {
					PackageInfo pInfo = DashboardActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
					versionName = pInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				TransMainDAO transMainDAO = new TransMainDAO(DashboardActivity.this);
                List<TransMain> unsyncedTransMain = transMainDAO.getAllTransactionsToExport();

                if (unsyncedTransMain != null) {
                    if (unsyncedTransMain.size() > 0) {
						GsonBuilder builder = new GsonBuilder();
						// Only fields marked with Gson's @Expose annotation are serialized into
						// the posted JSON.
						builder.excludeFieldsWithoutExposeAnnotation();
						Gson gson = builder.create();
                        TransMain transMain = null;
						String json = null;
						int totalCount = unsyncedTransMain.size();
						int i = 1;

						TransInventoryDAO transInventoryDAO = new TransInventoryDAO(DashboardActivity.this);
						for(Iterator<TransMain> itr = unsyncedTransMain.iterator(); itr.hasNext(); ) {
							transMain = itr.next();

							// Each payload pairs the transaction header, stamped with the current
							// username, with its inventory lines fetched by trans_id.
							Transaction transaction = new Transaction();
							transMain.setUser_id(username);
							transaction.setTransaction_main(transMain);
							transaction.setTransaction_inventory(transInventoryDAO.getTrnsItems(transMain.getTrans_id()));

							json = gson.toJson(transaction);
							try {
								List<NameValuePair> nvps = new ArrayList<NameValuePair>();
								nvps.add(new BasicNameValuePair("AllTransaction", json));
								nvps.add(new BasicNameValuePair("user_id", username));
								nvps.add(new BasicNameValuePair("password", password));
								nvps.add(new BasicNameValuePair("version", versionName));

								WSClient wsClient = new WSClient(DashboardActivity.this, true, true);
								// A null parse result or a false status leaves the row unmarked.
								response = wsClient.postTransactionData(AppConstants.API_EXPORT, nvps);

								Log.d(TAG, "response " + response);
								ServerResponse serverResponse = ResponseParser.parseResponse(response);

								if(serverResponse != null) {
									Log.d(TAG, "serverResponse " + serverResponse.toString());
									if (serverResponse.isStatus()) {
										boolean updated = transMainDAO.updateExported(transMain.getTrans_id());
										Log.d(TAG, "transMain.getTrans_id() " + transMain.getTrans_id() + " updateExported " + updated);
									}
								}
								// The counter advances only when this line is reached, so a record
								// whose post threw does not advance it; e.g. a failure at 2 of 5
								// makes the next record also show 2 of 5.
								publishProgress(String.format(getResources().getString(R.string.export_progress), String.valueOf(i++), String.valueOf(totalCount)));

							}catch (Exception e) {
								// Per-record failures are logged and the loop moves on to the next
								// transaction.
								e.printStackTrace();
							}
						}
                    }
                }
			}catch(Exception e){
					e.printStackTrace();
					// A failure outside the per-record try, such as loading the list, returns at
					// once and skips the customer export below.
					return response;
			}

			try
			{
				// Customer export runs even when no transactions were pending.
				MasterPartyDAO partyDAO = new MasterPartyDAO(DashboardActivity.this);
				List<MasterParty> unsyncedParties = partyDAO.getNewParties();

				if(unsyncedParties != null) {
					if(unsyncedParties.size() > 0) {
						MasterParty masterParty = null;
						int totalCount = unsyncedParties.size();
						int i = 1;
						for(Iterator<MasterParty> itr = unsyncedParties.iterator(); itr.hasNext(); ) {
							masterParty = itr.next();
							try {
								// The capacity of 2 is only an initial size; the list grows to
								// hold all nine fields.
								List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
								nvps.add(new BasicNameValuePair("code", masterParty.getCode()));
								nvps.add(new BasicNameValuePair("name", masterParty.getName()));
								nvps.add(new BasicNameValuePair("address", masterParty.getAddress()));
								nvps.add(new BasicNameValuePair("phone", masterParty.getPhone()));
								nvps.add(new BasicNameValuePair("email", masterParty.getEmail()));
								nvps.add(new BasicNameValuePair("route", masterParty.getRoute()));
								nvps.add(new BasicNameValuePair("contact_person", masterParty.getContact_person()));
								nvps.add(new BasicNameValuePair("user_id", username));
								nvps.add(new BasicNameValuePair("password", password));

								WSClient wsClient = new WSClient(DashboardActivity.this, true, true);
								response = wsClient.postData(AppConstants.API_INSERT_PARTY, nvps);

								Log.d(TAG, "response "+response);

								ServerResponse serverResponse = ResponseParser.parseResponse(response);

								if(serverResponse != null) {
									Log.d(TAG, "serverResponse "+serverResponse.toString());
									if (serverResponse.isStatus()) {

										// A customer is marked exported by its code, and only
										// after a success status.
										boolean updated = partyDAO.updateExported(masterParty.getCode());
										Log.d(TAG, "masterParty.getCode() "+masterParty.getCode()+" updateExported "+ updated);
									}
								}
								publishProgress(String.format(getResources().getString(R.string.export_cust_progress), String.valueOf(i++), String.valueOf(totalCount)));

							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			// Returns the last reply received, or null if none; onPostExecute does not use it.
			return response;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

            // The text replaces the dialog message; the try catches the case where the dialog is
            // already gone.
            try {
                Log.e(TAG, values[0]);
                progressDialog.setMessage(values[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// what the server did not take stays unexported
			if (new TransMainDAO(DashboardActivity.this).getNonExportedTransactions() > 0
					|| new MasterPartyDAO(DashboardActivity.this).getNonExportedParty() > 0) {
				// The counts are reread on the main thread after the loops; any remaining
				// transaction or customer gives the retry message.
				CommonUtils.showErrorDialog(DashboardActivity.this, "Some data could not be exported, please try again.");
			} else {
				Toast.makeText(DashboardActivity.this, "Data exported successfully!", Toast.LENGTH_LONG).show();
			}
		}
	}

    private boolean checkPermissions() {
        // Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant counts as missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false; //permission denied
        }
        return true; //permission granted
    }
    /**
     * Sends the user to this app's system settings page rather than making a runtime permission
     * request, so onRequestPermissionsResult is not reached from here; onResume checks again when
     * the user returns.
     */
    public void askLocationPermission() {
        final SweetAlertDialog dlg  = new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        dlg.setCancelable(false);
        dlg.setTitleText("Location Permission")
                .setContentText("Please Allow Location Services permission.")
                .setConfirmText("Allow Permission")
                .setCustomImage(getResources().getDrawable(R.drawable.ic_baseline_add_location_alt_24))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sDialog.dismissWithAnimation();
                                final int MY_PERMISSIONS_REQUEST = 101;
                                Intent intent = new  Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, MY_PERMISSIONS_REQUEST);
                            }
                        });
                    }
                })
                .show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only refreshes gpsActive; the permission outcome itself is left to the next onResume
        // check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsActive = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
