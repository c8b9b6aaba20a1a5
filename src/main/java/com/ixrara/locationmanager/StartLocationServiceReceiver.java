/*
 * Logs each broadcast it receives and starts SyncUserLocationService without checking the intent's
 * action, so the sender of the broadcast decides how often the service starts.
 */
package com.ixrara.locationmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StartLocationServiceReceiver extends BroadcastReceiver {
	
	public static final int REQUEST_CODE=67890;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("StartLocationServiceReceiver",
				"inside on receive of start gps service receiver");
		
		Intent service = new Intent(context,
				SyncUserLocationService.class);
		context.startService(service);
		
	}

}
