/*
 * Drives the app's background paths end to end under Robolectric against the fake server from
 * ServerTest: the repeating sync alarm with the receiver and service it starts, the boot and
 * connectivity broadcasts, the location alarm, push messages and the forced-update prompt. Alarms
 * are found by the receiver class their PendingIntent targets. Receivers and services are then
 * invoked directly, so each step runs synchronously on the test thread. Service starts collect in
 * the shadow Application, so a test clears that queue before the step whose start it checks.
 */
package com.ixrara.syncadapter;

import static com.ixrara.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ixrara.App;
import com.ixrara.ServerTest;
import com.ixrara.TestSupport;
import com.ixrara.entity.gson.LogsGPS;
import com.ixrara.entity.gson.MasterItem;
import com.ixrara.locationmanager.StartLocationServiceReceiver;
import com.ixrara.locationmanager.SyncUserLocationService;
import com.ixrara.services.MyFirebaseMessagingService;
import com.ixrara.storage.dao.LogsGPSDAO;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.storage.dao.SyncUtils;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;
import com.ixrara.views.AboutApp;
import com.ixrara.views.DashboardActivity;
import com.ixrara.views.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;

import salesorder.PadminiSales.R;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends ServerTest {



    /** The alarm whose PendingIntent goes to the given receiver. */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        // Scans every alarm the shadow AlarmManager holds and matches on the class name of the
        // component its saved intent targets; the first match wins, and null comes back when no
        // alarm targets that receiver.
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        return null;
    }

    /** Delivers a system broadcast as Android does: to the receivers the manifest declares for it. */
    private void deliver(Intent broadcast) throws Exception {
        // Resolves only the receivers the manifest declares for this intent's action, builds each
        // through its no-argument constructor and calls onReceive at once, so the broadcast is
        // handled before this returns.
        for (ResolveInfo info : app().getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
            receiver.onReceive(app(), broadcast);
        }
    }

    private Intent nextService() {
        // Removes and returns the oldest service start the shadow Application recorded, or null
        // when none is left, so each call consumes one start.
        return shadowOf((Application) app()).getNextStartedService();
    }

    private void saveOrder(String transId) {
        // One order visit worth 240 with a single line; the sync test expects this line to export
        // a discount of 12, which is 5 percent of 240, and the item's stock to drop by 12.
        TestSupport.saveVisit(transId, "P001", "Order", 240);
        TestSupport.saveLine(transId, "I001", "Neem Soap 75g", 12, 20, 5);
    }

    @Test
    public void periodicSyncSendsUnsyncedDataAndTakesBackStock() {
        // After the dashboard import the sync alarm is expected to be armed with a 10-minute
        // interval, 600000 ms.
        TestSupport.importedDashboard();
        assertEquals(600000L, alarmFor(StartServiceReceiver.class).getIntervalMs());
        saveOrder("T9");
        TestSupport.saveNewCustomer();
        // One object is saved twice; changing guid and user id between saves gives a second row
        // under another user, and only the fix of the user App loads is expected to be sent.
        LogsGPS fix = new LogsGPS();
        fix.setGuid("g1");
        fix.setUser_id("rahul");
        fix.setTime_stamp(CommonUtils.getTimestamp());
        new LogsGPSDAO(app()).save(fix);
        fix.setGuid("g2");
        fix.setUser_id("amit");
        new LogsGPSDAO(app()).save(fix);

        // A process the alarm starts knows its user only from what App loads.
        AppConst.GetInstance().setUserId(null);
        ((App) app()).onCreate();
        // Cleared so that nextService returns the start made by the receiver below and not an
        // earlier one.
        shadowOf((Application) app()).clearStartedServices();
        // Replays the alarm by handing the receiver the exact intent saved in its PendingIntent.
        new StartServiceReceiver().onReceive(app(), shadowOf(alarmFor(StartServiceReceiver.class).operation).getSavedIntent());
        Intent start = nextService();
        assertEquals(SalesDataSyncService.class.getName(), start.getComponent().getClassName());
        // onHandleIntent is called directly on the created service, so the whole sync finishes
        // before the assertions run.
        SalesDataSyncService service = Robolectric.buildService(SalesDataSyncService.class, start).create().get();
        service.onHandleIntent(start);

        // Exactly one order, one GPS log and the new customer at index 5 of the parties reach the
        // server; afterwards each pending count reads zero and a last-sync time is recorded.
        assertEquals(1, server.data.getAsJsonArray("orders").size());
        JsonObject line = server.data.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals(12, line.get("disc_amount").getAsDouble(), 0);
        assertEquals(1, server.data.getAsJsonArray("gps_logs").size());
        assertEquals("New Shop", server.data.getAsJsonArray("parties").get(5).getAsJsonObject().get("name").getAsString());
        assertEquals(0, new TransMainDAO(app()).getNonExportedTransactions());
        assertEquals(0, new LogsGPSDAO(app()).getAllGPSLogsToExportCount());
        assertEquals(0, new MasterPartyDAO(app()).getNonExportedParty());
        assertNotEquals("", new SyncUtils(app()).getLastSyncTime());
        // Item I001 is expected at 500 less the 12 units ordered; the other items are not checked.
        for (MasterItem item : new MasterItemDAO(app()).getAllItems()) {
            if (item.getCode().equals("I001")) assertEquals(500 - 12, item.getItem_stock(), 0);
        }

        saveOrder("T10");       // within 10 minutes of the last sync: nothing goes out
        service.onHandleIntent(start);
        assertEquals(1, server.data.getAsJsonArray("orders").size());
        AppConst.GetInstance().setUserId("amit");       // another user's fix waits for its own sync
        assertEquals(1, new LogsGPSDAO(app()).getAllGPSLogsToExportCount());
    }

    @Test
    public void bootReArmsTheSyncAlarm() throws Exception {
        // The boot broadcast reaches only manifest-declared receivers, so this checks the manifest
        // registration as well as the re-arming of the alarm.
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ScheduledAlarm alarm = alarmFor(StartServiceReceiver.class);
        assertEquals(600000L, alarm.getIntervalMs());
        // The same mutability as DashboardActivity's, so both name one alarm.
        assertTrue((shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
    }

    @Test
    public void networkChangeStartsTheSyncOnlyWhenConnected() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network the broadcast must start nothing; the original NetworkInfo is
        // kept so the second broadcast can run with a connected network again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(nextService());
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(SalesDataSyncService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void gpsAlarmLogsOneFixForTheUser() {
        TestSupport.loggedIn("rahul", "rahul@123");
        // Setting up the dashboard for a logged-in user arms the location alarm, expected every 5
        // minutes, 300000 ms.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        ScheduledAlarm alarm = alarmFor(StartLocationServiceReceiver.class);
        assertEquals(300000L, alarm.getIntervalMs());
        shadowOf((Application) app()).clearStartedServices();
        new StartLocationServiceReceiver().onReceive(app(), shadowOf(alarm.operation).getSavedIntent());
        Intent start = nextService();
        assertEquals(SyncUserLocationService.class.getName(), start.getComponent().getClassName());
        // The service is started before the fix is fed, so the fix arrives while it runs and is
        // expected as one pending log carrying the user's id and latitude.
        Robolectric.buildService(SyncUserLocationService.class, start).create().startCommand(0, 1);
        TestSupport.gpsFix(18.52, 73.85, 15);

        LogsGPS logged = new LogsGPSDAO(app()).getAllGPSLogsToExport().get(0);
        assertEquals("rahul", logged.getUser_id());
        assertEquals(18.52, logged.getGeo_lat(), 1e-9);
        // The About screen reads the same pending count, so its label shows 1.
        AboutApp about = Robolectric.buildActivity(AboutApp.class).setup().get();
        assertEquals("Pending GPS Logs : 1", ((TextView) about.findViewById(R.id.lblPendingGPSLogs)).getText().toString());
    }

    private static RemoteMessage push(String type, String message) {
        // Builds a message from raw data keys: a sender topic, a type that selects the handling
        // and the message text; the test passes null for either value.
        Bundle data = new Bundle();
        data.putString("from", "/topics/rahul");
        data.putString("type", type);
        data.putString("message", message);
        return new RemoteMessage(data);
    }

    @Test
    public void pushShowsGeneralMessagesAndLogsOut() {
        TestSupport.loggedIn("rahul", "rahul@123");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A general message posts one notification whose android.text extra, the key
        // Notification.EXTRA_TEXT names, carries the message text; a message with no type adds
        // none.
        service.onMessageReceived(push("general", "Meeting at 5 pm"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Meeting at 5 pm", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
        service.onMessageReceived(push(null, "No type"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A logout push clears the login and kills the app's own process, which ShadowProcess
        // records instead of ending the test JVM.
        service.onMessageReceived(push("logout", null));
        assertFalse(CommonUtils.isUserLoggedIn(app()));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void updatePromptOnlyForAnotherRequiredVersion() {
        // System properties are JVM-wide, so the finally block clears all three even when an
        // assertion fails, keeping them from reaching later tests.
        System.setProperty("firebase.remoteconfig.force_update_required", "true");
        System.setProperty("firebase.remoteconfig.force_update_store_url", "https://store.example/app");
        try {
            // Version 39 is the app's own version, as the dashboard's App Version 39 label shows,
            // so no prompt appears; 40 differs and the update dialog opens.
            System.setProperty("firebase.remoteconfig.force_update_current_version", "39");
            Robolectric.buildActivity(LoginActivity.class).setup();
            assertNull(TestSupport.sweetDialog());
            System.setProperty("firebase.remoteconfig.force_update_current_version", "40");
            Robolectric.buildActivity(LoginActivity.class).setup();
            assertEquals("App Update Available", TestSupport.sweetDialog().getTitleText());
        } finally {
            System.clearProperty("firebase.remoteconfig.force_update_required");
            System.clearProperty("firebase.remoteconfig.force_update_current_version");
            System.clearProperty("firebase.remoteconfig.force_update_store_url");
        }
    }
}
