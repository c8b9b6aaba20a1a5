/*
 * Supplies a sync adapter whose sync pass only writes a verbose log line and reads or writes no
 * data. Both constructors pass their flags to the framework base class and then cache the
 * context's ContentResolver for the sync pass.
 */
package com.ixrara.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

public class SalesDataSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "SalesDataSyncAdapter";
    /**
     * Set once by init from either constructor; onPerformSync does not read it.
     */
    private ContentResolver contentResolver;

    private void init(Context context){
        contentResolver = context.getContentResolver();
    }

    public SalesDataSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        init(context);
    }

    public SalesDataSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        init(context);
    }


    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.v(TAG, "Inside perform sync method");
    }
}
