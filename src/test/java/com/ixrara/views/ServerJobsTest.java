/*
 * Drives the login, settings, dashboard and party-location screens under Robolectric against a
 * running HTTP server. After each action it checks the dialog or toast shown, the stored
 * preferences, the local tables and the JSON the server holds in server.data. Several steps
 * rewrite a preference, such as the server URL or the password, to force a failure and then
 * restore it before the next step. Later assertions in a test therefore depend on the clicks made
 * earlier in the same test.
 */
package com.ixrara.views;

import static com.ixrara.TestSupport.app;
import static com.ixrara.TestSupport.click;
import static com.ixrara.TestSupport.nextStarted;
import static com.ixrara.TestSupport.sweetDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixrara.ServerTest;
import com.ixrara.TestSupport;
import com.ixrara.entity.gson.MasterRoute;
import com.ixrara.storage.dao.CustomerOutstandingDAO;
import com.ixrara.storage.dao.MasterDiscountDAO;
import com.ixrara.storage.dao.MasterItemDAO;
import com.ixrara.storage.dao.MasterPartyDAO;
import com.ixrara.storage.dao.MasterRouteDAO;
import com.ixrara.storage.dao.TransMainDAO;
import com.ixrara.util.CommonUtils;
import com.ixrara.storage.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import salesorder.PadminiSales.R;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends ServerTest {



    /**
     * Builds a fresh LoginActivity through setup, so it is created, started and resumed, then
     * fills both fields and clicks Login. The returned activity lets callers ask which intent it
     * started.
     */
    private LoginActivity loginWith(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        click(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void loginStoresUserOnlyForRightPassword() {
        AppPreferences prefs = new AppPreferences(app());
        LoginActivity login = loginWith("rahul", "wrong");
        assertFalse(prefs.getBoolean("pref_key_is_logged_in", true));
        assertEquals("Invalid user id or password.", sweetDialog().getContentText());

        // An empty password is refused without starting any activity, so nextStarted gives null.
        login = loginWith("rahul", "");
        assertEquals("Please enter user name and password.", sweetDialog().getContentText());
        assertNull(nextStarted(login));

        // Keeps the configured URL and points the app at port 1 on loopback so the login request
        // fails. The URL is put back afterwards so the later real login reaches the server.
        String url = prefs.getString("pref_key_server_url", null);
        prefs.putString("pref_key_server_url", "http://127.0.0.1:1");
        loginWith("rahul", "rahul@123");
        assertEquals("Unable to login. Please try again.", sweetDialog().getContentText());
        prefs.putString("pref_key_server_url", url);

        // With the URL restored, the same credentials succeed: both the logged-in flag and the
        // order-modify flag are stored, and the next screen is DashboardActivity.
        login = loginWith("rahul", "rahul@123");
        assertTrue(prefs.getBoolean("pref_key_is_logged_in", false));
        assertTrue(prefs.getBoolean("PREF_KEY_ORDER_MODIFY_ACCESS", false));
        Intent next = nextStarted(login);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void adminSettingsSavesOnlyAReachableUrl() {
        AppPreferences prefs = new AppPreferences(app());
        String url = prefs.getString("pref_key_server_url", null);
        // The admin credentials open SettingsActivity instead of the dashboard. The intent it was
        // started with is reused so the settings screen is built exactly as the app launched it.
        Intent settingsIntent = nextStarted(loginWith("admin", "SalesOrderAD"));
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        EditText urlField = settings.findViewById(R.id.editTextServerUrl);

        urlField.setText("http://127.0.0.1:1");
        click(settings, R.id.btnSave);
        // After the failed reachability check the preference reads null, so neither the
        // unreachable URL nor the earlier one is kept.
        assertNull(prefs.getString("pref_key_server_url", null));
        assertEquals("Unable to connect to the server.", sweetDialog().getContentText());

        // Whitespace alone counts as an empty URL.
        urlField.setText("  ");
        click(settings, R.id.btnSave);
        assertEquals("Please enter the server URL.", sweetDialog().getContentText());

        // The original URL passes the check, is saved, and the screen moves on to LoginActivity.
        urlField.setText(url);
        click(settings, R.id.btnSave);
        assertEquals(url, prefs.getString("pref_key_server_url", null));
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void dashboardImportFillsTheMasterTables() {
        TestSupport.loggedIn("rahul", "rahul@123");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The expected counts must match the server's data: five parties, four routes returned by
        // the query for today's date and weekday, six items, three discounts and two outstanding
        // rows.
        click(dashboard, R.id.llImport);
        assertEquals(5, new MasterPartyDAO(app()).getParties("all").size());
        assertEquals(4, new MasterRouteDAO(app()).getMasterRoutes(CommonUtils.getDate(), CommonUtils.getDay()).size());
        assertEquals(6, new MasterItemDAO(app()).getAllItems().size());
        assertEquals(3, new MasterDiscountDAO(app()).getAllDiscounts().size());
        assertEquals(2, new CustomerOutstandingDAO(app()).getOutstandingListHome().size());
        assertEquals("Data imported successfully!", ShadowToast.getTextOfLatestToast());

        // A wrong stored password makes the server reject the import; the server's message appears
        // in a toast and the generic failure text in the dialog.
        new AppPreferences(app()).putString("pref_key_password", "wrong");
        click(dashboard, R.id.llImport);
        assertEquals("Error: Invalid user id or password.", ShadowToast.getTextOfLatestToast());
        assertEquals("Data import failed, please try again.", sweetDialog().getContentText());
        // Logging in again restores valid credentials, so the next failure comes only from
        // item_groups being a plain string instead of the data the import expects.
        TestSupport.loggedIn("rahul", "rahul@123");
        server.data.addProperty("item_groups", "unreadable");
        // Clearing earlier toasts lets the next assertion prove that this kind of failure shows
        // the dialog and no toast.
        ShadowToast.reset();
        click(dashboard, R.id.llImport);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("Data import failed, please try again.", sweetDialog().getContentText());
    }

    @Test
    public void exportSendsSavedOrdersAndNewCustomers() {
        TestSupport.loggedIn("rahul", "rahul@123");
        // Seeds one saved order T1 with a single line, plus one new customer, all still
        // unexported.
        TestSupport.saveVisit("T1", "P001", "Order", 240);
        TestSupport.saveLine("T1", "I001", "Neem Soap 75g", 12, 20, 0);
        TestSupport.saveNewCustomer();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With a wrong password the export fails, and the order must stay counted as not exported
        // so a later export sends it again.
        new AppPreferences(app()).putString("pref_key_password", "wrong");
        click(dashboard, R.id.llExport);
        assertEquals("Some data could not be exported, please try again.", sweetDialog().getContentText());
        assertEquals(1, new TransMainDAO(app()).getNonExportedTransactions());
        TestSupport.loggedIn("rahul", "rahul@123");
        // With valid credentials the order reaches the server's orders array. The new customer is
        // appended as the sixth party, index 5, after the five from the data, and both local
        // unexported counts drop to zero.
        click(dashboard, R.id.llExport);
        assertEquals("T1", server.data.getAsJsonArray("orders").get(0).getAsJsonObject()
                .getAsJsonObject("transaction").get("trans_id").getAsString());
        assertEquals("New Shop", server.data.getAsJsonArray("parties").get(5).getAsJsonObject().get("name").getAsString());
        assertEquals(0, new TransMainDAO(app()).getNonExportedTransactions());
        assertEquals(0, new MasterPartyDAO(app()).getNonExportedParty());

        // A second export with nothing pending reports the in-sync message rather than a failure.
        click(dashboard, R.id.llExport);
        assertEquals("Everything is in synced with the server!", sweetDialog().getContentText());
    }

    @Test
    public void partyGpsCapturePostsTheFixAndReturnsIt() {
        TestSupport.loggedIn("rahul", "rahul@123");
        // The route carries only the party code and name and is passed to the screen under
        // key_master_route.
        MasterRoute route = new MasterRoute();
        route.setParty_code("P003");
        route.setParty_name("Mehta General Store");
        Intent intent = new Intent(app(), PartyGPSLocationActivity.class).putExtra("key_master_route", route);
        PartyGPSLocationActivity capture = Robolectric.buildActivity(PartyGPSLocationActivity.class, intent).setup().get();
        ((EditText) capture.findViewById(R.id.tbContactName)).setText("Kiran Mehta");
        ((EditText) capture.findViewById(R.id.tbContactNumber1)).setText("9820000099");
        // Keeps a reference to the third party object in server.data, so the assertions below only
        // pass if the save updates that object in place.
        JsonObject party = server.data.getAsJsonArray("parties").get(2).getAsJsonObject();
        // Without a GPS fix the save is refused and the party's geo_lat is still empty.
        click(capture, R.id.btnSave);
        assertEquals("Please wait till background turns Green.", sweetDialog().getContentText());
        assertEquals("", party.get("geo_lat").getAsString());

        // Once a fix is supplied the save goes through and the latitude and contact number appear
        // in the party record.
        TestSupport.gpsFix(18.5, 73.9, 12);
        click(capture, R.id.btnSave);
        assertEquals("18.5", party.get("geo_lat").getAsString());
        assertEquals("9820000099", party.get("phone").getAsString());
        // Confirming the success dialog finishes the screen with RESULT_OK and the longitude as a
        // string extra.
        TestSupport.confirm(sweetDialog());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("73.9", shadowOf(capture).getResultIntent().getStringExtra("geo_long"));
        // A second screen taken through pause, stop and destroy must give false from
        // TestSupport.listens.
        assertFalse(TestSupport.listens(Robolectric.buildActivity(PartyGPSLocationActivity.class, intent).setup().pause().stop().destroy().get()));
    }
}
