/*
 * Started service that registers itself for GPS updates and keeps only the first fix. It saves
 * that fix as a LogsGPS row for the user held in AppConst and then stops itself.
 */
package com.ixrara.locationmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.ixrara.entity.gson.LogsGPS;
import com.ixrara.storage.dao.LogsGPSDAO;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;

import java.util.UUID;

/**
 * Takes one GPS fix and logs it for the logged-in user; the next sync uploads it.
 */
public class SyncUserLocationService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and zero minimum distance let the first fix arrive as soon as GPS has
        // one; without location permission this call throws SecurityException.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        // The system does not restart the service if it is killed before a fix arrives, so the
        // next start tries again.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed before saving so that a later fix cannot add a second row.
        locationManager.removeUpdates(this);
        LogsGPS logsGPS = new LogsGPS();
        logsGPS.setGuid(UUID.randomUUID().toString());
        logsGPS.setUser_id(AppConst.GetInstance().getUserId());
        logsGPS.setGeo_lat(location.getLatitude());
        logsGPS.setGeo_long(location.getLongitude());
        logsGPS.setGeo_accuracy(location.getAccuracy());
        logsGPS.setTime_stamp(CommonUtils.getTimestamp());
        logsGPS.setIssync(0);
        new LogsGPSDAO(this).save(logsGPS);
        stopSelf();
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

    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service, so binding is not supported.
        return null;
    }
}
