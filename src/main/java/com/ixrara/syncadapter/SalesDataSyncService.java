/*
 * Runs one upload-and-download cycle for each intent it receives, on the IntentService worker
 * thread, while the service holds a foreground notification. A cycle needs a network connection, a
 * stored username and at least ten minutes since the last recorded sync time. It gathers
 * unexported transactions, their inventory rows, new parties and GPS logs from the DAOs into one
 * SyncTransaction and posts it as JSON. Each status flag in the parsed reply then marks its own
 * kind of data as synced. Only a successful import advances the last sync time and updates item
 * stock.
 */
package com.ixrara.syncadapter;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ixrara.constant.AppConstants;
import com.ixrara.entity.gson.LogsGPS;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.entity.gson.MasterParty;
import com.ixrara.entity.gson.SyncResponseData;
import com.ixrara.entity.gson.SyncTransaction;
import com.ixrara.entity.gson.TransInventory;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.network.Connectivity;
import com.ixrara.network.WSClient;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.dao.LogsGPSDAO;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.storage.dao.SyncUtils;
import com.ixrara.storage.dao.TransInventoryDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.ResponseParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SalesDataSyncService extends IntentService {
    private static final String TAG = "SalesDataSyncService";
    public static final String NOTIFICATION_CHANNEL_ID_INFO = "com.package.download_info";
    public static final String NOTIFICATION_CHANNEL_ID_SERVICE = "com.package.MyService";

    public SalesDataSyncService() {
        super("SalesDataSyncService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, a started foreground service needs a notification on a registered
        // channel, so both channels are created before startForeground. The notification uses the
        // service channel and has empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_SERVICE, "App Service", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_INFO, "Download Info", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_SERVICE)
                    .setContentTitle("")
                    .setContentText("").build();
            startForeground(1, notification);
        } else {
            // Earlier versions take a bare Notification with the same id, 1.
            startForeground(1, new Notification());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no connection the intent is dropped at once, and nothing is queued for a later try.
        if(Connectivity.isConnected(this)) {
            Log.v(TAG, "On Handle intent");
            AppPreferences prefs = new AppPreferences(this);
            final String username = prefs.getString(AppConstants.PREF_KEY_USERNAME, null);

            // A null or empty username means no one is logged in, so nothing is gathered or sent.
            if (username == null || username.length() == 0) {
                return;
            }

            SyncUtils syncUtils = new SyncUtils(this);
            final String lastSyncTime = syncUtils.getLastSyncTime();
            // Starts above the ten-minute threshold, so a stored time that cannot be parsed still
            // lets the sync run.
            int diff_minutes = 1000;
            try {
                Date currentDate, previousDate;
                previousDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(lastSyncTime);
                currentDate = Calendar.getInstance().getTime();
                long timeInMilliseconds = currentDate.getTime() - previousDate.getTime();
                // Example: last sync 10:00:00 and now 10:09:59 give 599000 ms, 599 s and 9
                // minutes, so the cycle is skipped; at 10:10:00 it is 10 minutes and the cycle
                // runs.
                int diffSeconds = (int) (timeInMilliseconds / 1000L);
                diff_minutes = diffSeconds / 60;
                Log.i(TAG, "diff_minutes - " + diff_minutes);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (diff_minutes >= 10) {
                Log.i(TAG, "out side date block - " + diff_minutes);
                // Sent with the payload; it falls back to an empty string if the package lookup
                // fails.
                String versionName;
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "";
                }

                ArrayList<TransMain> transactions = new ArrayList<>();
                ArrayList<TransInventory> transactionInventories = new ArrayList<>();
                List<MasterParty> newParties;
                ArrayList<LogsGPS> gpsLogs;
                LogsGPSDAO logsGPSDAO;
                MasterPartyDAO masterPartyDAO;

                TransMainDAO transMainDao = new TransMainDAO(this);
                int count = transMainDao.getNonExportedTransactions();
                Log.v(TAG, "Non exported transaction " + count);
                // With no unexported transactions both lists stay empty rather than null, and
                // inventory rows are fetched only when transactions exist.
                if (count > 0) {
                    transactions = transMainDao.getAllTransactionsToExport();
                    TransInventoryDAO transInventoryDAO = new TransInventoryDAO(this);
                    transactionInventories = transInventoryDAO.getAllTransactionInventories();
                }

                masterPartyDAO = new MasterPartyDAO(this);
                newParties = masterPartyDAO.getNewParties();

                // Null lists become empty ones so these fields still reach the JSON; by default
                // Gson leaves null fields out.
                if (newParties == null) {
                    newParties = new ArrayList<>();
                }

                logsGPSDAO = new LogsGPSDAO(this);
                gpsLogs = logsGPSDAO.getAllGPSLogsToExport();


                if (gpsLogs == null) {
                    gpsLogs = new ArrayList<>();
                }

                SyncTransaction syncTransaction = new SyncTransaction();
                // The last sync time read earlier goes out as the time stamp, so the server sees
                // the same value the ten-minute check used.
                syncTransaction.setTime_stamp(lastSyncTime);
                syncTransaction.setUser_id(username);
                syncTransaction.setVersion(versionName);
                syncTransaction.setTransaction_inventory(transactionInventories);
                syncTransaction.setTransaction(transactions);
                syncTransaction.setLogs_gps(gpsLogs);
                syncTransaction.setNew_parties(newParties);
                String json;
                // An exception anywhere in this block is printed and ends the cycle, and steps
                // already done before it stay done.
                try {
                    json = new Gson().toJson(syncTransaction);

                    WSClient wsClient = new WSClient(this, true, true);
                    String response = wsClient.postTransactionDataSync(AppConstants.API_SYNC_DATA, json);
                    Log.d(TAG, "response " + response);
                    SyncResponseData syncDataResponse = ResponseParser.parseSyncDataResponse(response);
                    // A null parse result leaves every local record unsent and the sync time
                    // unchanged, so the next intent tries again.
                    if (syncDataResponse != null) { // sync response received
                        if (syncDataResponse.isExport_status()) { //export transaction response received
                            // Each flag is acted on separately, so one kind of data can be marked
                            // synced while another waits for the next cycle.
                            transMainDao.updateSyncFlagAutoSync(syncDataResponse.getImport_response());
                        }

                        if (syncDataResponse.isGps_logs_status()) { //gps logs export transaction
                            // Receives the same list object that went into the payload.
                            logsGPSDAO.updateSync(gpsLogs);
                        }

                        if (syncDataResponse.isParty_export_status()) { //party export transaction
                            masterPartyDAO.updateSync();
                        }

                        if (syncDataResponse.isImport_status()) { //import transaction response received
                            // Recorded before the stock update, so a failure in updateStock still
                            // leaves the new time in place and the next cycle waits ten minutes.
                            syncUtils.setLastSyncTime();
                            List<MasterItem> items = syncDataResponse.getMaster_item();
                            // A null or empty item list leaves stock as it is.
                            if (items != null && items.size() > 0) {

                                //update Master Items Stocks
                                MasterItemDAO masterItemDAO = new MasterItemDAO(this);
                                masterItemDAO.updateStock(items);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
