/*
 * When a broadcast arrives and Connectivity.isConnected reports a connection, starts
 * SalesDataSyncService; when offline it only logs, so syncing waits for a later broadcast.
 */
package com.ixrara.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrara.syncadapter.SalesDataSyncService;

public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("NetworkChangeBroadcastReceiver", "inside on receive");
		if (Connectivity.isConnected(context)) {
			Intent i = new Intent(context, SalesDataSyncService.class);
			context.startService(i);
		}

	}

}
