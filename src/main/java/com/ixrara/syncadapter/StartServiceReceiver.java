/*
 * Ignores the broadcast's contents; each broadcast becomes one start request for
 * SalesDataSyncService.
 */
package com.ixrara.syncadapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The sync alarm's receiver: starts SalesDataSyncService on every broadcast.
 */
public class StartServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("StartServiceReceiver", "inside on receive of start sync service receiver");
		Intent service = new Intent(context, SalesDataSyncService.class);
		// If the service is already running, this only calls its onStartCommand again.
		context.startService(service);
	}
}
