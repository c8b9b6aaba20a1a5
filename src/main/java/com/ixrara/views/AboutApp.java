/*
 * Shows the app's version code and the number of GPS logs still pending export, with the re-sync
 * button hidden at start. Five touches reveal the button, as long as the fifth comes within three
 * seconds of the first in a run. When clicked, it calls updateSyncedExported on TransMainDAO and
 * shows the returned status. It then copies the database file into the app's external files folder
 * and reports the outcome in a toast. Only onTouchEvent reads and changes the tap counter and its
 * start time.
 */
package com.ixrara.views;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrara.storage.DBHelper;
import com.ixrara.storage.dao.LogsGPSDAO;
import com.ixrara.storage.dao.TransMainDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import salesorder.PadminiSales.R;

public class AboutApp extends Activity {

    private Button btnReSyncAll;
    /**
     * Taps counted in the current run; the button is revealed when this reaches 5.
     */
    private int count = 0;
    /**
     * Time of the first tap in the current run; 0 means no run has started yet.
     */
    private long startMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        TextView txtPackage = findViewById(R.id.lblAppVersion);
        TextView txtGpsLogCnt = findViewById(R.id.lblPendingGPSLogs);
        btnReSyncAll = findViewById(R.id.btnReSyncAll);
        btnReSyncAll.setVisibility(View.GONE);
        PackageInfo packageInfo;
        try {
            LogsGPSDAO logsGPSDAO = new LogsGPSDAO(AboutApp.this);
            // Count of GPS logs still waiting to be exported
            int gpsLogCnt = logsGPSDAO.getAllGPSLogsToExportCount();
            // Set Text values
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtPackage.setText("App Version : " + packageInfo.versionCode);
            txtGpsLogCnt.setText("Pending GPS Logs : " + gpsLogCnt);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also skips the GPS count label, because it is set after the
            // lookup, so both labels keep their layout text.
            e.printStackTrace();
        }
        btnReSyncAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs before the backup, so the status toast appears even if the copy below
                // fails.
                long status = new TransMainDAO(AboutApp.this).updateSyncedExported();
                Toast.makeText(AboutApp.this, "Re Sync Status - " + status, Toast.LENGTH_LONG).show();

                // Copy the app database to the app's own external folder, which other apps can't read
                try {
                    // This may be null when external storage is unavailable, and the resulting
                    // exception is caught below and its message toasted.
                    File sd = getExternalFilesDir(null);
                    // If the folder isn't writable, nothing is copied and no toast appears.
                    if (sd.canWrite()) {
                        File currentDB = getDatabasePath(DBHelper.DB_NAME);
                        // Each click overwrites the same backup file, since FileOutputStream
                        // truncates it on open.
                        File backupDB = new File(sd, "backupname.db");

                        if (currentDB.exists()) {
                            // try-with-resources closes both channels even when the transfer
                            // throws.
                            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                                dst.transferFrom(src, 0, src.size());
                            }
                            Toast.makeText(AboutApp.this, "done" + sd, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AboutApp.this, "does not exist", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(AboutApp.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-lift events count, so each tap is counted once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Five taps within three seconds reveal the re-sync button
            long millis = System.currentTimeMillis();
            // For example, taps at 0, 800, 1600, 2400 and 2900 ms bring count to 5, but a tap 3100
            // ms after the first restarts the run with count 1.
            if (startMillis == 0 || (millis - startMillis) > 3000) {
                startMillis = millis;
                count = 1;
            } else
                count++;

            // The check is exactly 5, so later taps in the same run do nothing, and the button
            // stays visible.
            if (count == 5)
                btnReSyncAll.setVisibility(View.VISIBLE);

            // The lift is reported as handled; every other action returns false.
            return true;
        }
        return false;
    }
}
