package com.ixrara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.entity.gson.MasterParty;
import com.ixrara.entity.gson.TransInventory;
import com.ixrara.entity.gson.TransMain;
import com.ixrara.security.Security;
import com.ixrara.storage.AppPreferences;
import com.ixrara.storage.DBHelper;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.storage.dao.TransInventoryDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.AppConst;
import com.ixrara.util.CommonUtils;
import com.ixrara.views.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import salesorder.PadminiSales.R;
import stubserver.CompanyServer;

/**
 * Shared set-up: a fresh database and user per test, AsyncTasks run in place, the company server
 * stand-in on a free port with the app's settings pointing at it.
 */
public class TestSupport {

    /**
     * Robolectric gives every test a new application and data folder, but static singletons outlive
     * a test: the shared DBHelper is dropped so each test opens its own database.
     */
    public static void reset() throws Exception {
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConst.GetInstance().setUserId("");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static CompanyServer startServer() throws Exception {
        reset();
        CompanyServer server = CompanyServer.start(0, "stubs/server/data.json");
        new AppPreferences(app()).putString("pref_key_server_url", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** What LoginActivity stores after a successful login. */
    public static void loggedIn(String user, String password) {
        AppPreferences prefs = new AppPreferences(app());
        prefs.putString("pref_key_username", user);
        prefs.putString("pref_key_password", Security.encryptMD5(password));
        prefs.putBoolean("pref_key_is_logged_in", true);
        AppConst.GetInstance().setUserId(user);
    }

    /** Logs rahul in and imports the masters from the server stand-in through the Dashboard. */
    public static DashboardActivity importedDashboard() {
        loggedIn("rahul", "rahul@123");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(dashboard, R.id.llImport);
        return dashboard;
    }

    /** Idles the main looper until the condition holds (list filters publish from their own thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Clicks a list row as a tap would. */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The background colour of a list row as the adapter draws it. */
    public static int rowColour(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView text = row.findViewById(android.R.id.text1);
        return ((ColorDrawable) (text != null ? text : row).getBackground()).getColor();
    }

    /** A visit saved as the order and no-response screens save it: rahul's, today. */
    public static void saveVisit(String transId, String party, String type, double total) {
        TransMain main = new TransMain();
        main.setTrans_id(transId);
        main.setParty_code(party);
        main.setResponse_type(type);
        main.setResponse(type.equals("NoOrder") ? "Shop Closed." : null);
        main.setMode("CS - Cash");
        main.setUser_id("rahul");
        main.setTime_stamp(CommonUtils.getTimestamp());
        main.setVisited_date(CommonUtils.getDate());
        main.setTotal_amount(total);
        new TransMainDAO(app()).save(main);
    }

    public static void saveLine(String transId, String code, String name, int qty, double rate, double discPerc) {
        TransInventory line = new TransInventory();
        line.setTrans_id(transId);
        line.setItem_code(code);
        line.setItem_name(name);
        line.setItem_qty(qty);
        line.setItem_rate(rate);
        line.setItem_amount(qty * rate);
        line.setDisc_perc(discPerc);
        line.setDisc_amount(qty * rate * discPerc / 100);
        new TransInventoryDAO(app()).save(line);
    }

    /** A customer registered in the app, not yet sent. */
    public static void saveNewCustomer() {
        MasterParty customer = new MasterParty();
        customer.setCode("NEW1");
        customer.setName("New Shop");
        customer.setRoute("Friday");
        customer.setSync_status(1);
        new MasterPartyDAO(app()).save(customer);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The next activity the given one started, passing over Dexter's permission screen. */
    public static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().startsWith("com.karumi"));
        return intent;
    }

    public static SweetAlertDialog sweetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog ? (SweetAlertDialog) dialog : null;
    }

    public static void confirm(SweetAlertDialog dialog) {
        View button = dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        button.performClick();
        idle();
    }

    /** Whether the listener still gets location updates (a screen left before a fix must not). */
    public static boolean listens(Object listener) {
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().contains(listener);
    }

    /** Hands the activity's LocationListener a GPS fix through Robolectric's LocationManager. */
    public static void gpsFix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }
}
